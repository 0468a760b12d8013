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

	public boolean equals(Object other) {
		return other instanceof SimplePrincipal && String.valueOf(name).equals(String.valueOf(((SimplePrincipal) other).name));
	}

	public int hashCode() {
		return String.valueOf(name).hashCode();
	}

	public String toString() {
		return name;
	}
}
