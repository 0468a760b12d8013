/*
 * Returns the trailing hex digits of a random double's bit pattern: length of them when length is
 * 8 to 16, otherwise 5.
 */
package com.renrevia.crmod.ssp.util;

import java.security.SecureRandom;

public class PasswordGenerator {

	private static final int DEFAULT_PASSWORD_LENGTH = 5;
	private static final int MAX_LENGTH = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String generate(int length) {
		int plength = MAX_LENGTH - length;
		if (plength > 8 || plength < 0) {
			plength = MAX_LENGTH - DEFAULT_PASSWORD_LENGTH;
		}
		return Long.toHexString(Double.doubleToLongBits(RANDOM.nextDouble()))
				.substring(plength);
	}
}
