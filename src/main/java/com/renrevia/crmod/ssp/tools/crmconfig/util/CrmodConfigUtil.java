package com.renrevia.crmod.ssp.tools.crmconfig.util;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * General CRM settings plus what the portal hands over at start-up: the category fields and the
 * default case source, which the gateway reads. A subclass says where the file lives; building it
 * makes it the instance and loads the file.
 */
public abstract class CrmodConfigUtil {
	protected static CrmodConfigUtil configUtil = null;
	protected static boolean fileFromClasspath = false;

	protected Properties _config = null;

	private Map<String, String> fieldNameLabelMap = new LinkedHashMap<String, String>();
	private Map<String, String> categoryFieldNameMap = new LinkedHashMap<String, String>();
	private String sourceDefaultValue = null;

	protected CrmodConfigUtil() throws Exception {
		configUtil = this;
		loadConfig();
	}

	public static CrmodConfigUtil getInstance() {
		return configUtil;
	}

	public String getValue(String key) {
		return _config == null ? null : _config.getProperty(key);
	}

	public void setFieldNameLabelMap(Map<String, String> fieldNameLabelMap) {
		this.fieldNameLabelMap = fieldNameLabelMap;
	}

	/**
	 * Form field (category1..3) to CRM field name.
	 */
	public Map<String, String> getCategoryFieldNameMap() {
		return categoryFieldNameMap;
	}

	public void setCategoryFieldNameMap(Map<String, String> categoryFieldNameMap) {
		this.categoryFieldNameMap = categoryFieldNameMap;
	}

	public String getSourceDefaultValue() {
		return sourceDefaultValue;
	}

	public void setSourceDefaultValue(String sourceDefaultValue) {
		this.sourceDefaultValue = sourceDefaultValue;
	}

	protected abstract URL getUrl() throws Exception;

	public abstract Properties loadConfig() throws Exception;

	public abstract void storeConfig(Properties myProps) throws Exception;
}
