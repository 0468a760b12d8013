/* Stand-in for the host platform's XML error. */
package com.renrevia.foundation.exceptions;

public class CVXMLException extends CVException {
	private static final long serialVersionUID = 1L;

	public CVXMLException() {
	}

	public CVXMLException(String message) {
		super(message);
	}

	public CVXMLException(String message, Throwable cause) {
		super(message, cause);
	}
}
