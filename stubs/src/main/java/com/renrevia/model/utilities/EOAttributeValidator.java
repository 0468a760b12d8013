/* Stand-in for the host platform's attribute validator: a string attribute must be non-empty and at most 100 characters. */
package com.renrevia.model.utilities;

import com.webobjects.eocontrol.EOEditingContext;

public class EOAttributeValidator {
	private static final int MAX_LENGTH = 100;

	public static boolean validateEOAttributeString(EOEditingContext ec, String entityName, String attributeName, String value) {
		return value != null && value.length() > 0 && value.length() <= MAX_LENGTH;
	}
}
