/*
 * Stand-in for the host platform's message resources: the texts of messages.properties on the
 * classpath, with {0}..{n} filled by java.text.MessageFormat.
 */
package com.renrevia.client.resources;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

import org.apache.log4j.Logger;

public class MessageResources {
	private static final Logger logger = Logger.getLogger(MessageResources.class);
	private static Properties messages = null;

	private static synchronized Properties messages() {
		if (messages == null) {
			messages = new Properties();
			try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("messages.properties")) {
				messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (Exception e) {
				logger.error("Cannot read messages.properties", e);
			}
		}
		return messages;
	}

	/**
	 * Null for a missing key.
	 */
	public static String get(String key) {
		return messages().getProperty(key);
	}

	public static String get(String key, String[] args) {
		String text = get(key);
		return text == null ? null : MessageFormat.format(text, (Object[]) args);
	}
}
