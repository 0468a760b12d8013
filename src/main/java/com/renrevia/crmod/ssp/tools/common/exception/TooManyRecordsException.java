/*
 * Message-only subtype of ApplicationException; any handler for ApplicationException also receives
 * it.
 */
package com.renrevia.crmod.ssp.tools.common.exception;

public class TooManyRecordsException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public TooManyRecordsException(String message) {
		super(message);
	}
}
