/*
 * Stand-in for the host platform's holder of one user key/value pair.
 */
package com.renrevia.client.beans;

import java.util.Date;

public class UserKeyValueObject {
	public Date dateadded;
	public Date datemodified;
	public String key;
	public String value;
	public boolean isSet;
}
