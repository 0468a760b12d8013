/* Stand-in for the host platform's database error. */
package com.renrevia.foundation.exceptions;

public class CVDatabaseException extends CVException {
	private static final long serialVersionUID = 1L;

	public CVDatabaseException(String message) {
		super(message);
	}

	public CVDatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
