/* Stand-in for the host platform's input sign-in field. */
package com.renrevia.infra.security;

public class InputField implements Field {
	private final String name;

	public InputField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
