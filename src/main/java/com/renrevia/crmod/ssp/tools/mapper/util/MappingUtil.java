/*
 * Parses a JSON mapping document into value-object class name, then CRM object name, then an
 * ordered list of field mappings, and answers lookups on it. A subclass supplies the text through
 * readConfiguration. Constructing the subclass stores the new instance in the static field that
 * getInstance returns, which stays null until then.
 */
package com.renrevia.crmod.ssp.tools.mapper.util;

import com.google.gson.Gson;
import com.renrevia.crmod.ssp.tools.mapper.vo.FieldMapping;
import com.renrevia.crmod.ssp.tools.mapper.vo.TypeMapObject;

import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Reads the value-object to CRM field mappings. A subclass says where the JSON lives; building it
 * makes it the instance that getInstance returns.
 */
public abstract class MappingUtil {
	private static final Logger logger = Logger.getLogger(MappingUtil.class);

	protected static MappingUtil mappingUtil = null;
	protected static boolean fileFromClasspath = false;

	private TypeMapObject typeMap;

	/**
	 * readConfiguration runs inside this constructor, before any subclass field initialisers or
	 * constructor body, so it can only use state that already exists.
	 */
	protected MappingUtil() throws Exception {
		mappingUtil = this;
		typeMap = new Gson().fromJson(readConfiguration(), TypeMapObject.class);
		logger.debug("Loaded mappings for " + typeMap.getTypeMappings().keySet());
	}

	public static MappingUtil getInstance() {
		return mappingUtil;
	}

	public boolean mappingExists(String fromType, String toType) {
		Map<String, LinkedList<FieldMapping>> targets = typeMap.getTypeMappings().get(fromType);
		return targets != null && targets.containsKey(toType);
	}

	public LinkedList<FieldMapping> getFieldMapping(String fromType, String toType) {
		// An unknown pair gives a fresh empty list rather than null; a known pair gives the list
		// held in the map itself.
		return mappingExists(fromType, toType) ? typeMap.getTypeMappings().get(fromType).get(toType) : new LinkedList<FieldMapping>();
	}

	/**
	 * The first CRM object the class is mapped to, or null.
	 */
	public String getMappedType(String fromType) {
		Map<String, LinkedList<FieldMapping>> targets = typeMap.getTypeMappings().get(fromType);
		return targets == null || targets.isEmpty() ? null : targets.keySet().iterator().next();
	}

	public Iterable<String> getMappedClasses() {
		return typeMap.getTypeMappings().keySet();
	}

	protected abstract URL getUrl() throws Exception;

	public abstract String readConfiguration() throws Exception;

	public abstract void persistConfiguration(TypeMapObject typeMap) throws Exception;
}
