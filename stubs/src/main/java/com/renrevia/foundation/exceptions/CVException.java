/* Stand-in for the host platform's common checked exception: a message plus log lines appended on the way up. */
package com.renrevia.foundation.exceptions;

public class CVException extends Exception {
	private static final long serialVersionUID = 1L;

	private final StringBuilder logInfo = new StringBuilder();

	public CVException() {
	}

	public CVException(String message) {
		super(message);
	}

	public CVException(String message, Throwable cause) {
		super(message, cause);
	}

	public void appendLogInfo(String info) {
		logInfo.append('\n').append(info);
	}

	public String loggedInfo() {
		return (getMessage() == null ? getClass().getSimpleName() : getMessage()) + logInfo;
	}
}
