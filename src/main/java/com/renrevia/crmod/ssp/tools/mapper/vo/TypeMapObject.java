package com.renrevia.crmod.ssp.tools.mapper.vo;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The whole mapping file: value object class name, then CRM object name, then its field mappings.
 */
public class TypeMapObject {
	private Map<String, Map<String, LinkedList<FieldMapping>>> typeMappings = new LinkedHashMap<String, Map<String, LinkedList<FieldMapping>>>();

	public Map<String, Map<String, LinkedList<FieldMapping>>> getTypeMappings() {
		return typeMappings;
	}
}
