/* Stand-in for the host platform's site entity (attributes referenceKey, locale code, defaultRole reference key, guestUser guid). */
package com.renrevia.model;

import com.webobjects.eocontrol.EOEditingContext;

public class Site extends AbstractEO {

	public static Site parentSiteWithRefKey(EOEditingContext ec, String refKey) {
		return firstMatching(ec, Site.class, s -> s.referenceKey() != null && s.referenceKey().equals(refKey));
	}

	public UserInformation guestUser() {
		Object guid = valueForKey("guestUser");
		return firstMatching(null, UserInformation.class, u -> u.guid().equals(guid));
	}

	public Locale locale() {
		Object code = valueForKey("locale");
		return firstMatching(null, Locale.class, l -> l.code() != null && l.code().equals(code));
	}

	public SecurityRole defaultSecurityRole() {
		return SecurityRole.roleWithReferenceKey(null, (String) valueForKey("defaultRole"));
	}
}
