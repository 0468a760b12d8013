/*
 * Loads and stores crmodconfig.properties as java.util.Properties, using the base class's
 * configUtil, _config and fileFromClasspath. The constructor first gives the base class the
 * field-name label map and category map from the SSPCacheManager singleton, plus the
 * DEFAULT_CASE_SOURCE configuration value. getUrl caches the class-loader lookup and sets
 * configUtil to null when the file is missing, so both load and store then throw. Load errors are
 * logged and store errors are rethrown.
 */
package com.renrevia.util.crmodtools;

import com.renrevia.client.configuration.Configuration;
import com.renrevia.crmod.ssp.cache.SSPCacheManager;
import com.renrevia.crmod.ssp.tools.crmconfig.util.CrmodConfigUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Load, Save CRMOD general Config Changes
 */
public class CrmodConfig extends CrmodConfigUtil{
	private static final Logger logger = Logger.getLogger(CrmodConfig.class);
	private static final String CRMOD_CONFIG_NODE = "CRMODConfig";

	private URL url = null;

	/**
	 * Calls the singleton cache and Configuration, so construction depends on both being ready;
	 * any exception they throw propagates out of the constructor.
	 */
	public CrmodConfig() throws Exception {	
		super();	
		super.setFieldNameLabelMap(SSPCacheManager.getInstance().getFieldNameLabelMap());
		super.setCategoryFieldNameMap(SSPCacheManager.getInstance().getCategoryFieldNameMap());
		super.setSourceDefaultValue(Configuration.getStringForKey("DEFAULT_CASE_SOURCE"));
	}
		
	protected URL getUrl() throws Exception{
				
		if (url == null) {
			url = Thread.currentThread().getContextClassLoader().getResource("crmodconfig.properties");
			if (url != null) {
				fileFromClasspath = true;
			}
		}
			
		// Setting configUtil to null here makes every later loadConfig and storeConfig call fail
		// its null check.
		if (url == null) {
			configUtil = null;
			throw new Exception("CRM Config Properties not found under classpath or a specified path");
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
			// Swallowed after logging; the returned _config may be the earlier one or a partly
			// filled new Properties.
			logger.error("Failed to load configuration.", exp);
		}
		return _config;
	}

	public void storeConfig(Properties myProps) throws Exception {
		if (configUtil == null)
			throw new Exception("Initialize Config Property Setup");

		// The flag is set by getUrl, so storing is skipped only after a lookup, such as one made
		// by loadConfig, has found the file on the classpath.
		if (fileFromClasspath) return;

		try (FileOutputStream out = new FileOutputStream(getUrl().getFile())) {
			myProps.store(out, null);
		} catch (IOException exp) {
			// The error is logged here and also rethrown, so callers see the failure.
			logger.error("Failed to store configuration.", exp);
			throw exp;
		}
	}

}
