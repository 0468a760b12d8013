/* Stand-in for the host platform's authentication failure. */
package com.renrevia.infra.security;

import com.renrevia.infra.RenreviaSecurityException;

public class RenreviaAuthenticationException extends RenreviaSecurityException {
	private static final long serialVersionUID = 1L;

	public RenreviaAuthenticationException(String message) {
		super(message);
	}

	public RenreviaAuthenticationException(String message, Throwable cause) {
		super(message, cause);
	}

	public RenreviaAuthenticationException(Throwable cause) {
		super(cause);
	}
}
