/* Stand-in for the host platform's sign-in field names. */
package com.renrevia.infra.security;

public interface IFieldNames {
	String USER_ID = "USER_ID";
	String PASSWORD = "PASSWORD";
	String DOMAIN = "DOMAIN";
}
