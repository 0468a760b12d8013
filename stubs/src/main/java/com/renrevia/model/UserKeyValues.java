/* Stand-in for the host platform's per-user key/value entity (attributes userID, keyID, value, dateAdded, dateModified). */
package com.renrevia.model;

import java.util.Date;

public class UserKeyValues extends AbstractEO {

	public UserKeyValues() {
		Date now = new Date();
		takeValueForKey(now, "dateAdded");
		takeValueForKey(now, "dateModified");
	}

	public String keyID() {
		return (String) valueForKey("keyID");
	}

	public String value() {
		return (String) valueForKey("value");
	}

	public Date dateAdded() {
		return (Date) valueForKey("dateAdded");
	}

	public Date dateModified() {
		return (Date) valueForKey("dateModified");
	}

	public void setKeyID(String keyID) {
		takeValueForKey(keyID, "keyID");
	}

	public void setUserID(String userID) {
		takeValueForKey(userID, "userID");
	}

	public void setValue(String value) {
		takeValueForKey(value, "value");
		takeValueForKey(new Date(), "dateModified");
	}
}
