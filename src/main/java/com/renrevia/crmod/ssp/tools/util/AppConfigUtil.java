package com.renrevia.crmod.ssp.tools.util;

import java.net.URL;
import java.util.Properties;

/**
 * The CRM web-service settings (OD_WS_*). A subclass says where they live; building it makes it
 * the instance that getInstance returns, and loads the file.
 */
public abstract class AppConfigUtil {
	protected static AppConfigUtil configUtil = null;

	protected Properties _config = null;

	protected AppConfigUtil() throws Exception {
		configUtil = this;
		loadConfig();
	}

	public static AppConfigUtil getInstance() {
		return configUtil;
	}

	public String getValue(String key) {
		return _config == null ? null : _config.getProperty(key);
	}

	protected abstract URL getUrl() throws Exception;

	public abstract Properties loadConfig() throws Exception;

	public abstract void storeConfig(Properties myProps) throws Exception;
}
