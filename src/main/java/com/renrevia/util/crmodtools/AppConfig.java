/*
 * Reads and writes appconfig.properties, found through the context class loader, using the base
 * class's configUtil and _config fields. Both loadConfig and storeConfig throw ERROR_MSG when
 * configUtil is null. getUrl caches the file location and sets configUtil to null when the file
 * cannot be found. Loading passes the trimmed OD_WS_LOGIN_PASSWORD value through
 * CVEncryption.decryptResource before returning the Properties.
 */
package com.renrevia.util.crmodtools;

import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;
import com.renrevia.crmod.ssp.tools.util.AppConfigUtil;
import com.renrevia.foundation.utilities.CVEncryption;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * CRMOD AppConfig Read/Write Functions
 */
public class AppConfig extends AppConfigUtil {
	private static final Logger logger = Logger.getLogger(AppConfig.class);
	private static final String ERROR_MSG_PATH = "Path for Renrevia Mapping Properties is missing";
	private static final String ERROR_MSG = "Initialize Renrevia Mapping Property Setup";
	private static final String APP_CONFIG_NODE = "CRMAppConfig";
	/**
	 * Static, so every AppConfig instance shares this flag, and it stays true once any getUrl call
	 * has found the resource.
	 */
	protected static boolean fileFromClasspath = false;
	private static final String PASSWORD  = "OD_WS_LOGIN_PASSWORD";

	private URL url = null;

	public AppConfig() throws Exception {
	}
		
	/**
	 * Looks up the URL only on the first call and caches it in url; a failed lookup sets
	 * configUtil to null, so later loadConfig and storeConfig calls fail on their null check
	 * instead of searching again.
	 */
	protected URL getUrl() throws Exception{
				
		if (url == null) {
			url = Thread.currentThread().getContextClassLoader().getResource("appconfig.properties");
			if (url != null) {
				fileFromClasspath = true;
			}
		}
			
		if (url == null) {
			configUtil = null;
			throw new Exception("Application Config Properties not found under classpath or a specified path");
		}
		
		return url;
	}

	public Properties loadConfig() throws Exception {
		logger.debug("Loading App Config Properties...");
		if (configUtil == null)
		throw new Exception(ERROR_MSG);
		// getFile() gives the URL's path part, which FileInputStream opens as a local file path.
		try (FileInputStream in = new FileInputStream(getUrl().getFile())) {
			_config = new Properties();
			_config.load(in);
			String password = _config.getProperty(PASSWORD);
			if(!QueryUtil.isStringEmpty(password))
				_config.put(PASSWORD, CVEncryption.decryptResource(password.trim()));
		} catch (IOException exp) {
			logger.error("Failed to load configuration.", exp);
		}
		return _config;
	}

	public void storeConfig(Properties myProps) throws Exception {
		logger.debug("Storing App Config Properties...");
		if (configUtil == null)
		throw new Exception(ERROR_MSG);
		// getUrl is the only place that sets this flag, so storeConfig skips writing only when an
		// earlier call has already found the file on the classpath.
		if (fileFromClasspath) return;
		try (FileOutputStream out = new FileOutputStream(getUrl().getFile())) {
			myProps.store(out, null);
			// myProps has already been written as given; this step only replaces the password held
			// in _config with its CVEncryption.encryptResource form.
			String password = _config.getProperty(PASSWORD);
			if(!QueryUtil.isStringEmpty(password))
				_config.put(PASSWORD, CVEncryption.encryptResource(password.trim()));			
		} catch (IOException exp) {
			logger.error("Failed to store configuration.", exp);
			// Unlike loadConfig, a write failure is rethrown after logging.
			throw exp;
		}

	}

}
