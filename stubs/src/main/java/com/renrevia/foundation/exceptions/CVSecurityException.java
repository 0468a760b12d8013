/* Stand-in for the host platform's security (encryption) error. */
package com.renrevia.foundation.exceptions;

public class CVSecurityException extends CVException {
	private static final long serialVersionUID = 1L;

	public CVSecurityException(String message) {
		super(message);
	}

	public CVSecurityException(String message, Throwable cause) {
		super(message, cause);
	}
}
