/* Stand-in for the host platform's security role entity (attribute referenceKey). */
package com.renrevia.model;

import com.webobjects.eocontrol.EOEditingContext;

public class SecurityRole extends AbstractEO {

	public static SecurityRole roleWithReferenceKey(EOEditingContext ec, String key) {
		return firstMatching(ec, SecurityRole.class, r -> r.referenceKey() != null && r.referenceKey().equals(key));
	}
}
