/* Stand-in for the host platform's duplicate-data error; the duplicate type is a message key such as "login.user.duplicate". */
package com.renrevia.foundation.exceptions;

public class CVDuplicateDataException extends CVException {
	private static final long serialVersionUID = 1L;

	private final String duplicateType;

	public CVDuplicateDataException(String message, String duplicateType) {
		super(message);
		this.duplicateType = duplicateType;
	}

	public String getDuplicateType() {
		return duplicateType;
	}
}
