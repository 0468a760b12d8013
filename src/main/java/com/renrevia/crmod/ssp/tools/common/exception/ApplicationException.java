package com.renrevia.crmod.ssp.tools.common.exception;

/**
 * A CRM call refused by the CRM's own rules: bad input, a missing or duplicate record.
 */
public class ApplicationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
