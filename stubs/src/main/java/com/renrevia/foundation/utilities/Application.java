/* Stand-in for the host platform's repository settings: the classpath file platform.properties. */
package com.renrevia.foundation.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Application {
	private static Logger logger = Logger.getLogger(Application.class);
	private static final String RESOURCE = "/platform.properties";
	private static Properties properties;

	public static String getRepositoryProperty(String key) {
		return properties().getProperty(key);
	}

	private static synchronized Properties properties() {
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = Application.class.getResourceAsStream(RESOURCE)) {
				if (in != null) {
					properties.load(in);
				} else {
					logger.warn(RESOURCE + " not found on the classpath");
				}
			} catch (IOException e) {
				logger.error("Cannot read " + RESOURCE, e);
			}
		}
		return properties;
	}
}
