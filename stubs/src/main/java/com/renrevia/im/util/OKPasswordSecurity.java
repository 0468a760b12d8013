/*
 * Stand-in for the host platform's password rules, read from the settings PASSWORD_MIN_LENGTH,
 * PASSWORD_REQUIRE_LETTER and PASSWORD_REQUIRE_DIGIT. The message is in English only; the locale is not used.
 */
package com.renrevia.im.util;

import com.renrevia.model.Locale;
import com.renrevia.model.UserInformation;
import com.renrevia.services.application.CVConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OKPasswordSecurity {
	private static Logger logger = Logger.getLogger(OKPasswordSecurity.class);

	private final int minLength;
	private final boolean requireLetter;
	private final boolean requireDigit;

	public OKPasswordSecurity(CVConfigurationManager conf, Locale locale) {
		int length = 0;
		try {
			length = Integer.parseInt(conf.valueForKey("PASSWORD_MIN_LENGTH").trim());
		} catch (NumberFormatException e) {
			logger.warn("PASSWORD_MIN_LENGTH is not a number; no minimum length");
		}
		minLength = length;
		requireLetter = conf.isValueTrue("PASSWORD_REQUIRE_LETTER");
		requireDigit = conf.isValueTrue("PASSWORD_REQUIRE_DIGIT");
	}

	public boolean isValidPassword(String password, UserInformation user) {
		if (password == null || password.length() < Math.max(minLength, 1)) {
			return false;
		}
		if (user != null && password.equalsIgnoreCase(user.login())) {
			return false;
		}
		if (requireLetter && password.chars().noneMatch(Character::isLetter)) {
			return false;
		}
		return !requireDigit || password.chars().anyMatch(Character::isDigit);
	}

	public String getLocalizedPasswordInvalidErrorMessage() {
		List<String> rules = new ArrayList<>();
		if (minLength > 0) {
			rules.add("at least " + minLength + " characters");
		}
		if (requireLetter) {
			rules.add("a letter");
		}
		if (requireDigit) {
			rules.add("a digit");
		}
		if (rules.isEmpty()) {
			return "Passwords must not be empty.";
		}
		String text = rules.get(0);
		for (int i = 1; i < rules.size(); i++) {
			text += (i == rules.size() - 1 ? " and " : ", ") + rules.get(i);
		}
		return "Passwords must have " + text + ".";
	}
}
