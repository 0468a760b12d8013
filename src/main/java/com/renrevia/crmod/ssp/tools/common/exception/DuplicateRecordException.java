/*
 * Subtype of ApplicationException with only a message, so handlers catching ApplicationException
 * catch it too.
 */
package com.renrevia.crmod.ssp.tools.common.exception;

public class DuplicateRecordException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public DuplicateRecordException(String message) {
		super(message);
	}
}
