/*
 * Stand-in for the host platform's form values: what an action hands back to refill its form
 * (request attribute "values").
 */
package com.renrevia.client.actions;

import java.util.LinkedHashMap;

public class ActionValues extends LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public void add(String name, String value) {
		put(name, value);
	}
}
