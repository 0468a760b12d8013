/*
 * Stand-in for the host platform's EO base class: an object of the in-memory object store whose attributes
 * are kept in a map. Every new object gets a random guid; the seed data sets its own.
 */
package com.renrevia.model;

import com.renrevia.foundation.exceptions.CVDatabaseException;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class AbstractEO implements EOEnterpriseObject {
	static {
		EOFactory.registerStoreSeeder();
	}

	private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());

	protected AbstractEO() {
		takeValueForKey(UUID.randomUUID().toString(), "guid");
	}

	public String entityName() {
		return getClass().getSimpleName();
	}

	public Object valueForKey(String key) {
		return attributes.get(key);
	}

	public void takeValueForKey(Object value, String key) {
		attributes.put(key, value);
	}

	public String guid() {
		return (String) valueForKey("guid");
	}

	public String referenceKey() {
		return (String) valueForKey("referenceKey");
	}

	public String toString() {
		return entityName() + "[guid=" + guid() + "]";
	}

	public static EOQualifier equalsQualifier(String key, Object value) {
		return new EOKeyValueQualifier(key, value);
	}

	public static NSArray fetchWithQualifier(EOEditingContext ec, String entityName, EOQualifier q) {
		NSArray<EOEnterpriseObject> result = new NSArray<EOEnterpriseObject>();
		for (EOEnterpriseObject eo : context(ec).objectsForEntityNamed(entityName)) {
			if (q == null || q.evaluateWithObject(eo)) {
				result.add(eo);
			}
		}
		return result;
	}

	public static AbstractEO objectForID(EOEditingContext ec, String entityName, String guid) throws CVDatabaseException {
		try {
			Class<?> type = Class.forName(AbstractEO.class.getPackage().getName() + "." + entityName);
			if (!AbstractEO.class.isAssignableFrom(type)) {
				throw new CVDatabaseException("Unknown entity: " + entityName);
			}
		} catch (ClassNotFoundException e) {
			throw new CVDatabaseException("Unknown entity: " + entityName, e);
		}
		NSArray found = fetchWithQualifier(ec, entityName, equalsQualifier("guid", guid));
		return found.count() > 0 ? (AbstractEO) found.objectAtIndex(0) : null;
	}

	/** The objects of the entity (saved, plus the context's pending inserts) that pass the test. */
	static <T extends AbstractEO> NSArray<T> objectsMatching(EOEditingContext ec, Class<T> type, Predicate<T> test) {
		NSArray<T> result = new NSArray<T>();
		for (EOEnterpriseObject eo : context(ec).objectsForEntityNamed(type.getSimpleName())) {
			T object = type.cast(eo);
			if (test.test(object)) {
				result.add(object);
			}
		}
		return result;
	}

	static <T extends AbstractEO> T firstMatching(EOEditingContext ec, Class<T> type, Predicate<T> test) {
		NSArray<T> found = objectsMatching(ec, type, test);
		return found.count() > 0 ? found.objectAtIndex(0) : null;
	}

	private static EOEditingContext context(EOEditingContext ec) {
		return ec != null ? ec : new EOEditingContext();
	}
}
