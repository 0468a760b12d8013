/* Stand-in for the host platform's security exception. */
package com.renrevia.infra;

public class RenreviaSecurityException extends Exception {
	private static final long serialVersionUID = 1L;

	public RenreviaSecurityException(String message) {
		super(message);
	}

	public RenreviaSecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public RenreviaSecurityException(Throwable cause) {
		super(cause);
	}
}
