/* Stand-in for the host platform's sign-in field value. */
package com.renrevia.infra.security;

public class FieldValue {
	private final String name;
	private final String value;

	public FieldValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
