package com.renrevia.crmod.ssp.tools.mapper.util;

public class QueryUtil {

	/**
	 * True for null and for text that is empty once trimmed.
	 */
	public static boolean isStringEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
