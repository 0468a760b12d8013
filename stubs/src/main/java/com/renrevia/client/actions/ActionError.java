/*
 * Stand-in for the host platform's action error: a code and the arguments of its text
 * (messages.properties key "error.<code>"); the form field it names is not shown.
 */
package com.renrevia.client.actions;

import com.renrevia.client.resources.MessageResources;

import java.util.List;

public class ActionError {
	private final int code;
	private final List<String> args;

	public ActionError(int code) {
		this(null, code, null);
	}

	public ActionError(String name, int code) {
		this(name, code, null);
	}

	public ActionError(String name, int code, List<String> args) {
		this.code = code;
		this.args = args;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		String text = MessageResources.get("error." + code, args == null ? new String[0] : args.toArray(new String[0]));
		return text == null ? "Error " + code : text;
	}
}
