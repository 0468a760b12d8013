/*
 * Subtype of ApplicationException carrying only a message; catching ApplicationException covers
 * it.
 */
package com.renrevia.crmod.ssp.tools.common.exception;

public class UserNotFoundException extends ApplicationException {
	private static final long serialVersionUID = 1L;

	public UserNotFoundException(String message) {
		super(message);
	}
}
