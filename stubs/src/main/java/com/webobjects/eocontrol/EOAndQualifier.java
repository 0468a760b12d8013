/* Stand-in for the host platform's WebObjects EOAndQualifier: every qualifier of the array must match. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOAndQualifier extends EOQualifier {
	private final NSArray<Object> qualifiers;

	@SuppressWarnings("unchecked")
	public EOAndQualifier(NSArray qualifiers) {
		this.qualifiers = qualifiers == null ? new NSArray<Object>() : new NSArray<Object>(qualifiers);
	}

	public boolean evaluateWithObject(EOEnterpriseObject eo) {
		for (Object qualifier : qualifiers) {
			if (!((EOQualifier) qualifier).evaluateWithObject(eo)) {
				return false;
			}
		}
		return true;
	}
}
