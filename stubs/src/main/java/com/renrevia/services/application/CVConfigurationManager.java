/* Stand-in for the host platform's per-repository configuration; every repository reads platform.properties. */
package com.renrevia.services.application;

import com.renrevia.foundation.utilities.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CVConfigurationManager {
	private static final Map<String, CVConfigurationManager> instances = new ConcurrentHashMap<>();

	private CVConfigurationManager() {
	}

	public static CVConfigurationManager cachedInstanceForRepository(String repository) {
		return instances.computeIfAbsent(repository == null ? "" : repository, r -> new CVConfigurationManager());
	}

	public boolean isValueTrue(String key) {
		String value = valueForKey(key).trim();
		return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("y");
	}

	/** The setting's value, or "" when it is not set. */
	public String valueForKey(String key) {
		String value = Application.getRepositoryProperty(key);
		return value == null ? "" : value;
	}
}
