/* Stand-in for the host platform's WebObjects NSDictionary: a java.util.LinkedHashMap with the NS-style accessors. */
package com.webobjects.foundation;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class NSDictionary extends LinkedHashMap<Object, Object> {
	private static final long serialVersionUID = 1L;

	public NSDictionary() {
	}

	@SuppressWarnings("unchecked")
	public NSDictionary(Map m) {
		super(m);
	}

	public int count() {
		return size();
	}

	public Object objectForKey(Object key) {
		return get(key);
	}

	public Enumeration<Object> keyEnumerator() {
		return Collections.enumeration(keySet());
	}
}
