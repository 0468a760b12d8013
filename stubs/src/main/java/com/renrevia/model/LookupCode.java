/* Stand-in for the host platform's lookup code entity (attribute code). */
package com.renrevia.model;

import com.webobjects.eocontrol.EOEditingContext;

public class LookupCode extends AbstractEO {
	private static final String USER_SCHEMA = "USER_SCHEMA";
	private static final String PLAIN_TEXT_EMAIL = "PLAIN_TEXT_EMAIL";

	public static LookupCode userSchemaCode(EOEditingContext ec) {
		return codeNamed(ec, USER_SCHEMA);
	}

	public static LookupCode plainTextEmailTypeCode(EOEditingContext ec) {
		return codeNamed(ec, PLAIN_TEXT_EMAIL);
	}

	private static LookupCode codeNamed(EOEditingContext ec, String code) {
		return firstMatching(ec, LookupCode.class, c -> code.equals(c.code()));
	}

	public String code() {
		return (String) valueForKey("code");
	}
}
