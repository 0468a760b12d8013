/*
 * Stand-in for the host platform's EOFactory: hands out editing contexts over the shared in-memory object
 * store and fills that store once, at first use, from the classpath resource platform-data.json
 * ({ "<EntityName>": [ { "<attribute>": <string | boolean | integer | [strings]>, ... }, ... ], ... }).
 */
package com.renrevia.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renrevia.foundation.exceptions.CVDatabaseException;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EOFactory {
	private static Logger logger = Logger.getLogger(EOFactory.class);
	private static final String DATA_RESOURCE = "/platform-data.json";

	static {
		registerStoreSeeder();
	}

	static void registerStoreSeeder() {
		EOEditingContext.setStoreSeeder(EOFactory::loadPlatformData);
	}

	public static EOEditingContext editingContext() {
		return new EOEditingContext();
	}

	public static EOEditingContext actionEditingContext() {
		return new EOEditingContext();
	}

	public static void lock(EOEditingContext ec) {
		ec.lock();
	}

	public static void unlock(EOEditingContext ec) {
		ec.unlock();
	}

	public static EOEnterpriseObject objectForPrimaryKey(NSDictionary pk, String entityName) {
		if (pk == null || pk.objectForKey("guid") == null) {
			return null;
		}
		try {
			return AbstractEO.objectForID(editingContext(), entityName, pk.objectForKey("guid").toString());
		} catch (CVDatabaseException e) {
			logger.error(e.loggedInfo(), e);
			return null;
		}
	}

	public static NSDictionary primaryKeyForObject(AbstractEO eo) {
		NSDictionary pk = new NSDictionary();
		pk.put("guid", eo.guid());
		return pk;
	}

	private static List<EOEnterpriseObject> loadPlatformData() {
		List<EOEnterpriseObject> objects = new ArrayList<>();
		try (InputStream in = EOFactory.class.getResourceAsStream(DATA_RESOURCE)) {
			if (in == null) {
				logger.warn(DATA_RESOURCE + " not found; the object store starts empty");
				return objects;
			}
			JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (Map.Entry<String, JsonElement> entity : root.getAsJsonObject().entrySet()) {
				Class<? extends AbstractEO> type = Class.forName(EOFactory.class.getPackage().getName() + "." + entity.getKey())
						.asSubclass(AbstractEO.class);
				for (JsonElement record : entity.getValue().getAsJsonArray()) {
					AbstractEO eo = type.getDeclaredConstructor().newInstance();
					for (Map.Entry<String, JsonElement> attribute : record.getAsJsonObject().entrySet()) {
						eo.takeValueForKey(toValue(attribute.getValue()), attribute.getKey());
					}
					objects.add(eo);
				}
			}
		} catch (IOException | ReflectiveOperationException | RuntimeException e) {
			throw new IllegalStateException("Cannot load " + DATA_RESOURCE, e);
		}
		logger.info("Loaded " + objects.size() + " objects from " + DATA_RESOURCE);
		return objects;
	}

	private static Object toValue(JsonElement json) {
		if (json.isJsonNull()) {
			return null;
		}
		if (json.isJsonArray()) {
			NSMutableArray<Object> values = new NSMutableArray<Object>();
			for (JsonElement element : (JsonArray) json) {
				values.add(toValue(element));
			}
			return values;
		}
		JsonPrimitive primitive = json.getAsJsonPrimitive();
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			return primitive.getAsInt();
		}
		return primitive.getAsString();
	}
}
