package com.renrevia.crmod.ssp.tools.crmconfig.util;

import com.renrevia.crmod.ssp.tools.mapper.util.MappingUtil;

/**
 * Tells which CRM object a value object is stored as, from the mapping file.
 */
public class TransformUtil {
	private static final TransformUtil instance = new TransformUtil();

	public static TransformUtil getInstance() {
		return instance;
	}

	/**
	 * Takes the simple class name (e.g. "SSPCase2"); null when the class is not mapped.
	 */
	public String getCRMObjectToUse(String voSimpleName) {
		MappingUtil mapping = MappingUtil.getInstance();
		if (mapping == null) {
			return null;
		}
		for (String mappedClass : mapping.getMappedClasses()) {
			if (mappedClass.endsWith("." + voSimpleName)) {
				return mapping.getMappedType(mappedClass);
			}
		}
		return null;
	}
}
