/* Stand-in for the host platform's principal: just a name. */
package com.renrevia.util.security;

import java.security.Principal;

public class SimplePrincipal implements Principal {
	private final String name;

	public SimplePrincipal(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
