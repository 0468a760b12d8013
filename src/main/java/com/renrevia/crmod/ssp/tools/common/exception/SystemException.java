package com.renrevia.crmod.ssp.tools.common.exception;

/**
 * A CRM call that failed on the way: the CRM could not be reached or refused the sign-in.
 */
public class SystemException extends Exception {
	private static final long serialVersionUID = 1L;

	public SystemException(String message) {
		super(message);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
