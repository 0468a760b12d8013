/*
 * Stand-in for the host platform's client application parameters (SMTP_*): the keys of
 * clientparameters.properties on the classpath.
 */
package com.renrevia.client.beans;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ClientApplicationParameters {
	private static final Logger logger = Logger.getLogger(ClientApplicationParameters.class);
	private static Properties parameters = null;

	public static synchronized String getParameter(String key) {
		if (parameters == null) {
			parameters = new Properties();
			try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("clientparameters.properties")) {
				parameters.load(in);
			} catch (Exception e) {
				logger.error("Cannot read clientparameters.properties", e);
			}
		}
		return parameters.getProperty(key);
	}
}
