package com.renrevia.crmod.ssp.util;

import com.renrevia.client.configuration.Configuration;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class CommonUtil {

	private static Logger log = Logger.getLogger(CommonUtil.class.getName());

	/**
	 * Pauses OD_RETRY_SLEEP ms (2000) between retry attempts; an interruption ends the pause early
	 * and is not rethrown.
	 */
	public static void sleepWOException() {
		try {
			// Sleep for 2 seconds before retrying.
			Thread.sleep(SSPConstants.OD_RETRY_SLEEP);
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * Function to return the date as a string.
	 * 
	 * @return The current date in MM-dd-yyyy hh:mm a format.
	 */
	public static String getCurrentDateAsString() {
		return new SimpleDateFormat(SSPConstants.AMPM_DT_FORMAT)
				.format(new java.util.Date());
	}

	/**
	 * An invalid or null pattern falls back to the AM/PM format instead of throwing.
	 */
	public static String getCurrentDateAsString(String format) {
		String dateAsString = "";
		try {
			dateAsString = new SimpleDateFormat(format)
					.format(new java.util.Date());
		} catch (Exception e) {
			log.debug(e.getMessage(), e);
			dateAsString = getCurrentDateAsString();
		}
		return dateAsString;
	}

	/**
	 * Function to convert the string to SQL Date.
	 * 
	 * @param date
	 *            The Date in MM/DD/YYYY format
	 * @return The SQL date object, else null.
	 */
	public static java.sql.Date convertStringToSQLDate(String date) {
		// Null or empty input returns null, and so does text that fails both parse attempts.
		// Parsing is lenient, so 13/01/2020 rolls over to 01/01/2021.
		java.sql.Date result = null;
		if ((date != null) && (!date.equals("")))
			try {
				log.debug("in date convert method");
				SimpleDateFormat formater = new SimpleDateFormat("MM/dd/yyyy"); 
				java.util.Date parsedDate = formater.parse(date);
				result = new java.sql.Date(parsedDate.getTime());
				log.debug(result);
			} catch (ParseException e) {
				log.error("Error while parsing string to SQL date! Retrying.",
						e);
				try {
					SimpleDateFormat formater = new SimpleDateFormat(
							"MM/dd/yyyy"); 
					java.util.Date parsedDate = formater.parse(date);
					result = new java.sql.Date(parsedDate.getTime());
				} catch (ParseException e1) {
					log.error(
							"Error while parsing string to SQL date! Giving Up.",
							e);
				}
			}
		else {
			return null;
		}

		return result;
	}

	public static java.sql.Timestamp convertODDateToSQLTimeStamp(String date) {
		// Null, the literal text "null", and anything not matching MM/dd/yyyy HH:mm:ss return
		// null; "01/31/2020 14:05:00" is read in the JVM default zone.
		if (date != null && !date.equals("null")) {
			SimpleDateFormat dtFormat = new SimpleDateFormat(
					SSPConstants.OD_DT_FORMAT);
			java.util.Date dt = null;
			try {
				dt = dtFormat.parse(date);
				return new java.sql.Timestamp(dt.getTime());
			} catch (ParseException e) {
				log.error(
						"Error while parsing string to SQL TimeStamp! Giving Up.",
						e);
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Function to check for null or empty strings.
	 * 
	 * @param str
	 * @return true if the string is null or blank.
	 */
	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty.
		if (str == null || str.trim().length() < 1)
			return true;
		return false;
	}

	public static String getDateString(String dateFormat, Date date) {

		// Returns an empty string, never null, for a blank pattern, a null date or a formatting
		// error.
		if (dateFormat == null || dateFormat.trim().equals(""))
			return "";

		if (date == null)
			return "";

		try {
			SimpleDateFormat dtFormat = new SimpleDateFormat(dateFormat);
			return dtFormat.format(date);
		} catch (Exception e) {
			log.error("Error while parsing string to SQL TimeStamp! Giving Up.",
					e);
			return "";
		}

	}

	/**
	 * Accepts digits only, with no sign or decimal point; an empty string returns true and null
	 * throws.
	 */
	public static boolean isNumber(String num) {
		for (int i = 0; i < num.length(); i++) {
			if (!Character.isDigit(num.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static Date changeTimeToCST(Date date) {
		// Copies the wall-clock fields seen in CST into a calendar in the JVM default zone, so the
		// returned instant shifts by the zone difference and prints as CST time in the default
		// zone.
		TimeZone zone = TimeZone.getTimeZone("CST");
		Calendar first = Calendar.getInstance(zone);
		first.setTimeInMillis(date.getTime());
		Calendar output = Calendar.getInstance();
		output.set(Calendar.YEAR, first.get(Calendar.YEAR));
		output.set(Calendar.MONTH, first.get(Calendar.MONTH));
		output.set(Calendar.DAY_OF_MONTH, first.get(Calendar.DAY_OF_MONTH));
		output.set(Calendar.HOUR_OF_DAY, first.get(Calendar.HOUR_OF_DAY));
		output.set(Calendar.MINUTE, first.get(Calendar.MINUTE));
		output.set(Calendar.SECOND, first.get(Calendar.SECOND));
		output.set(Calendar.MILLISECOND, first.get(Calendar.MILLISECOND));
		return output.getTime();
	}

	/**
	 * Generates a random password for a new user, with the length taken from
	 * the configuration.
	 * 
	 * @return The generated password.
	 */
	public static String generateRandomPassword() {
		// Use the password generator class to generate a random password.
		return PasswordGenerator.generate(Configuration
				.getIntForKey(SSPConstants.DEFAULT_SSP_PASSWORD_LENGTH));
	}

	/**
	 * This method process the date and converts it according to the timezone
	 * which user has selected and returns date
	 * 
	 * @param date
	 * @param toTimeZone
	 * @return
	 */
	public static String processDate(String date, String toTimeZone) {

		// Converts from the configured default zone (Pacific when unset) to toTimeZone, then to
		// AM/PM form; "01/31/2020 14:05:00" from GMT-08:00 to a "(GMT-05:00) ..." name gives
		// "01-31-2020 05:05 PM".
		String toDate = date;
		String defaultTimeZone = Configuration
				.getStringForKey(SSPConstants.DEFAULT_TIMEZONE_KEY);

		if (defaultTimeZone == null || "".equals(defaultTimeZone)) {
			log.debug(" defaultTimeZone not found info center properties, using the default one "
					+ SSPConstants.DEFAULT_TIMEZONE);
			defaultTimeZone = SSPConstants.DEFAULT_TIMEZONE;

		}

		toDate = convertDateByTimeZone(date, defaultTimeZone, toTimeZone);
		toDate = convertDateAMPM(toDate);

		return toDate;

	}

	/**
	 * This method converts the date into MM-dd-yyyy hh:mm a date and returns
	 * date
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String convertDateAMPM(String dateStr) {
		String toDate = dateStr;
		// Text that does not parse is returned unchanged rather than as an empty string.
		Date date = convertODDateToSQLTimeStamp(dateStr);
		String newDate = getDateString(SSPConstants.AMPM_DT_FORMAT, date);
		if (newDate != null && !"".equals(newDate)) {
			toDate = newDate;
		}
		return toDate;
	}

	/**
	 * This method converts date from fromTimeZone to toTimeZone and returns the
	 * date
	 * 
	 * @param date
	 * @param fromTimeZone
	 * @param toTimeZone
	 * @return
	 */
	public static String convertDateByTimeZone(String date,
			String fromTimeZone, String toTimeZone) {

		String todate = date;

		String fromOffset, toOffset;

		// Offsets are read before the null checks; getTimeZoneOffset turns a null name into "+0"
		// instead of throwing.
		fromOffset = getTimeZoneOffset(fromTimeZone);
		toOffset = getTimeZoneOffset(toTimeZone);

		// If either zone name is null or empty, the date comes back unchanged.
		if (toTimeZone != null && !toTimeZone.equals("")) {

			if (fromTimeZone != null && !fromTimeZone.equals("")) {
				try {

					SimpleDateFormat formater = new SimpleDateFormat(
							SSPConstants.OD_DT_FORMAT);

					// Zones built as "GMT-08:00" are fixed offsets, so no daylight-saving shift is
					// applied and the logged DST savings is 0.
					formater.setTimeZone(TimeZone.getTimeZone("GMT"
							+ fromOffset));
					java.util.Date parsedDate = formater.parse(date);

					TimeZone timeZone = TimeZone.getTimeZone("GMT" + toOffset);

					formater.setTimeZone(timeZone);

					log.debug(" --------DST ---------- "
							+ timeZone.getDSTSavings());
					todate = formater.format(parsedDate);

				} catch (Exception ex) {
					log.error(
							" Error while converting date into time zone, converting into AM/PM date type "
									+ toTimeZone, ex);
					// A parse failure returns the input unchanged.
					todate = date;
				}
			}
		}
		return todate;
	}

	public static String getTimeZoneOffset(String timeZoneName) {
		String offsetStr = "+0";
		try {
			// Cuts the offset from names shaped like DEFAULT_TIMEZONE: "(GMT-08:00) Pacific..."
			// gives "-08:00". A null name, or one with GMT but no ") " after it, yields "+0".
			int startIndex = timeZoneName.indexOf(SSPConstants.TIME_ZONE_START_INDEX);
			int endIndex = timeZoneName.indexOf(SSPConstants.TIME_ZONE_END_INDEX, startIndex);
			// Text between "GMT" and ") ", e.g. "-08:00"
			offsetStr = timeZoneName.substring(startIndex + SSPConstants.TIME_ZONE_START_INDEX.length(), endIndex);
			log.debug("Time zone offset is " + offsetStr);
		} catch (Exception ex) {
			log.error("Error while getting offset for time zone: "
					+ timeZoneName);
			offsetStr = "+0";
		}
		return offsetStr;
	}

	public static String getTimeZoneOffsetId(String timeZoneName) {
		String offsetId = "+0";
		try {
			int startIndex = timeZoneName.indexOf(SSPConstants.TIME_ZONE_START_INDEX);
			int endIndex = timeZoneName.indexOf(SSPConstants.TIME_ZONE_END_INDEX, startIndex);
			// Text between "GMT" and ") ", e.g. "-08:00"
			offsetId = timeZoneName.substring(startIndex + SSPConstants.TIME_ZONE_START_INDEX.length(), endIndex);
			
			// The result is decimal hours times 100, not HHMM: "-08:00" becomes "-08.00", hours 8,
			// minutes .00 / 6 * 10 = 0, (8 + 0) * 100 = 800, so "-800".
			offsetId = offsetId.replace(SSPConstants.TIME_ZONE_ESCAPE_CHAR, SSPConstants.TIME_ZONE_REPLACE_CHAR);
			String sign = offsetId.substring(0, 1);
			int beforeDecimalValue = Integer.parseInt(offsetId.substring(1, offsetId.indexOf(SSPConstants.TIME_ZONE_REPLACE_CHAR)));
			double afterDecimalValue = Double.parseDouble(offsetId.substring(offsetId.indexOf(SSPConstants.TIME_ZONE_REPLACE_CHAR)))/6;
			offsetId = sign+ (int)((beforeDecimalValue+(afterDecimalValue*10))*100);
			log.debug("Time zone offset is " + offsetId);
		} catch (Exception ex) {
			log.error("Error while getting offset for time zone: "
					+ timeZoneName);
			offsetId = "+0";
		}
		log.debug("OffsetId "+offsetId);
		return offsetId;
	}
}
