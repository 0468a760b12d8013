/* Stand-in for the host platform's WebObjects EOKeyValueQualifier: the value for a key equals a given value. */
package com.webobjects.eocontrol;

import java.util.Objects;

public class EOKeyValueQualifier extends EOQualifier {
	private final String key;
	private final Object value;

	public EOKeyValueQualifier(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public boolean evaluateWithObject(EOEnterpriseObject eo) {
		return eo != null && Objects.equals(value, eo.valueForKey(key));
	}
}
