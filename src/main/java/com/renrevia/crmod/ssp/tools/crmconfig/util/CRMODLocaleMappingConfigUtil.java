package com.renrevia.crmod.ssp.tools.crmconfig.util;

import java.net.URL;
import java.util.Properties;

/**
 * Portal locale to CRM language code. A subclass says where the file lives; building it makes it
 * the instance and loads the file.
 */
public abstract class CRMODLocaleMappingConfigUtil {
	protected static CRMODLocaleMappingConfigUtil configUtil = null;
	protected static boolean fileFromClasspath = false;

	protected Properties _config = null;

	protected CRMODLocaleMappingConfigUtil() throws Exception {
		configUtil = this;
		loadConfig();
	}

	protected abstract URL getUrl() throws Exception;

	public abstract Properties loadConfig() throws Exception;

	public abstract void storeConfig(Properties myProps) throws Exception;
}
