package com.renrevia.crmod.ssp.tools.gateway.helper;

import java.util.Map;

/**
 * Sort order of a case query: value-object property name, then {order position: "ASC" or "DESC"}.
 */
public class SortInfo {
	private Map<String, Map<String, String>> sort;

	public SortInfo(Map<String, Map<String, String>> sort) {
		this.sort = sort;
	}

	public Map<String, Map<String, String>> getSort() {
		return sort;
	}
}
