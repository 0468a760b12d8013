/* Stand-in for the host platform's named permission. */
package com.renrevia.infra.security;

import java.security.BasicPermission;

public class StandardPermission extends BasicPermission {
	private static final long serialVersionUID = 1L;

	public StandardPermission(String name) {
		super(name);
	}
}
