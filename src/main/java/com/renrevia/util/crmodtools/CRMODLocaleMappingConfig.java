/*
 * Loads and stores crmodlocalemapping.properties as java.util.Properties, using base-class fields
 * configUtil, _config and fileFromClasspath. getUrl finds the file through the context class
 * loader once and caches it. When the file is missing, getUrl sets configUtil to null, so load and
 * store then throw "Initialize Config Property Setup". Load errors are logged and the current
 * _config is returned. Store errors are logged and rethrown.
 */
package com.renrevia.util.crmodtools;

import com.renrevia.crmod.ssp.tools.crmconfig.util.CRMODLocaleMappingConfigUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Load, Save CRMOD Locale Mapping
 */
public class CRMODLocaleMappingConfig extends CRMODLocaleMappingConfigUtil{
	private static final Logger logger = Logger.getLogger(CRMODLocaleMappingConfig.class);
	private static final String CRMOD_CONFIG_NODE = "CRMODLocaleMappingConfig";

	private URL url = null;

	public CRMODLocaleMappingConfig() throws Exception {	
		super();	
	}
		
	/**
	 * Sets fileFromClasspath when it finds the file, which later makes storeConfig return without
	 * writing.
	 */
	protected URL getUrl() throws Exception{
				
		if (url == null) {
			url = Thread.currentThread().getContextClassLoader().getResource("crmodlocalemapping.properties");
			if (url != null) {
				fileFromClasspath = true;
			}
		}
			
		if (url == null) {
			configUtil = null;
			throw new Exception("CRMOD Locale Mapping Config Properties not found under classpath or a specified path");
		}
		
		return url;
	}

	public Properties loadConfig() throws Exception {
		if (configUtil == null)
			throw new Exception("Initialize Config Property Setup");
		
		try (FileInputStream in = new FileInputStream(getUrl().getFile())) {
			_config = new Properties();
			_config.load(in);
		} catch (IOException exp) {
			logger.error("Failed to load configuration.", exp);
		}
		return _config;
	}

	public void storeConfig(Properties myProps) throws Exception {
		if (configUtil == null)
			throw new Exception("Initialize Config Property Setup");

		// This check relies on an earlier getUrl call, such as one made by loadConfig, having set
		// the flag.
		if (fileFromClasspath) return;

		try (FileOutputStream out = new FileOutputStream(getUrl().getFile())) {
			// A null comment omits the comment line, but Properties.store still writes a timestamp
			// line and escapes keys and values.
			myProps.store(out, null);
		} catch (IOException exp) {
			logger.error("Failed to store configuration.", exp);
			throw exp;
		}
	}

}
