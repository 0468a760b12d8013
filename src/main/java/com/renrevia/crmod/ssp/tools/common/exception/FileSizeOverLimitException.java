package com.renrevia.crmod.ssp.tools.common.exception;

/**
 * Named in the throws clauses of the case form's size check; the check itself reports through
 * its result.
 */
public class FileSizeOverLimitException extends Exception {
	private static final long serialVersionUID = 1L;
}
