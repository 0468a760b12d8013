/* Stand-in for the host platform's string helpers. */
package com.renrevia.foundation.utilities;

import java.io.UnsupportedEncodingException;

public class StringUtils {

	/** Re-reads a value that was decoded with the given encoding as UTF-8. */
	public static String stringToUTF8(String encoding, String value) throws UnsupportedEncodingException {
		if (value == null || encoding == null || "UTF-8".equalsIgnoreCase(encoding) || "UTF8".equalsIgnoreCase(encoding)) {
			return value;
		}
		return new String(value.getBytes(encoding), "UTF-8");
	}

	public static boolean hasValue(String value) {
		return value != null && !value.trim().isEmpty();
	}
}
