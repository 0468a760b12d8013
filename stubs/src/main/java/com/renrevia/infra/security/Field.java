/* Stand-in for the host platform's sign-in field description. */
package com.renrevia.infra.security;

public interface Field {
	String getName();
}
