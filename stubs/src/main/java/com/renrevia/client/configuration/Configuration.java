/*
 * Stand-in for the host platform's portal configuration: the keys of infocenter.properties on the
 * classpath.
 */
package com.renrevia.client.configuration;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Configuration {
	private static final Logger logger = Logger.getLogger(Configuration.class);
	private static Properties properties = null;

	private static synchronized Properties properties() {
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("infocenter.properties")) {
				properties.load(in);
			} catch (Exception e) {
				logger.error("Cannot read infocenter.properties", e);
			}
		}
		return properties;
	}

	/**
	 * Null for a missing key.
	 */
	public static String getStringForKey(String key) {
		return properties().getProperty(key);
	}

	public static long getLongForKey(String key) {
		return Long.parseLong(getStringForKey(key).trim());
	}

	/**
	 * 0 for a missing or non-numeric value.
	 */
	public static int getIntForKey(String key) {
		try {
			return Integer.parseInt(getStringForKey(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
