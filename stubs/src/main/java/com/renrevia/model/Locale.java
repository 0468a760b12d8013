/* Stand-in for the host platform's locale entity (attribute code, e.g. "en_US"). */
package com.renrevia.model;

public class Locale extends AbstractEO {

	public String code() {
		return (String) valueForKey("code");
	}
}
