/*
 * Shared constants: retry tuning read by RetryableRunner and CommonUtil, configuration key names,
 * fixed labels and option strings, numeric error codes, and the markers CommonUtil uses to cut a
 * GMT offset out of a time zone display name.
 */
package com.renrevia.crmod.ssp.util;

/**
 * SSP Constants used to set defaults or other defined terms.
 * 
 */
public class SSPConstants {

	/**
	 * Total attempts in RetryableRunner.runWS, the first included, so 3 allows two retries.
	 */
	public static final int OD_RETRY_COUNT = 3; // Count of the retries.
	/**
	 * Milliseconds CommonUtil.sleepWOException waits between attempts.
	 */
	public static final long OD_RETRY_SLEEP = 2000; // Amount of time to wait
													// before retrying an On
													// Demand call.

	public static final String OD_DT_FORMAT = "MM/dd/yyyy HH:mm:ss";// Oracle
																	// Date
																	// Format.
	public static final String ADMIN_DT_FORMAT = "MM-dd-yyyy";// Default Info
																// Center Update
																// Format.
	public static final String AMPM_DT_FORMAT = "MM-dd-yyyy hh:mm a";

	public static final String DEFAULT_CCA_SYSTEM = "CRMOD";

	public static final String USERSTATUS_REG_IN_PROCESS = "Registration in process";
	public static final String USERSTATUS_APPROVED = "Approved";
	public static final String ACTIVITY_TYPE_USERUPDATE = "UserUpdate";
	public static final String ACTIVITY_TYPE_USERTOPIC = "UserTopic";

	// User Roles
	public static final String USERROLE_RESTRICTED = "Restricted";
	public static final String USERROLE_VIEWMYCASES = "View My Cases";
	public static final String USERROLE_UPDATEMYCASES = "Update My Cases";
	public static final String USERROLE_VIEWCOMPANYCASES = "View Company Cases";
	public static final String USERROLE_UPDATECOMPANYCASES = "Update Company Cases";

	// User Type
	public static final String USERTYPE_INTERNAL = "Internal";
	public static final String USERTYPE_EXTERNAL = "External";

	/**
	 * These three hold configuration key names equal to their own text, not default values.
	 */
	public static final String DEFAULT_CRMOD_USER_STATUS_KEY = "DEFAULT_CRMOD_USER_STATUS";
	public static final String DEFAULT_CRMOD_USER_ROLE_KEY = "DEFAULT_CRMOD_USER_ROLE";
	public static final String DEFAULT_CRMOD_USER_TYPE_KEY = "DEFAULT_CRMOD_USER_TYPE";

	// String Constants
	public static final String SERVICE_REQUEST = "Service Request";
	/**
	 * This, LABEL below and ENABLED further down begin with an underscore, the form of a suffix
	 * joined onto another name.
	 */
	public static final String CRM_FIELDNAME = "_CRM_FIELDNAME";
	public static final String LABEL = "_LABEL";

	// InfoCenter Options
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String Y = "Y";
	public static final String N = "N";
	/**
	 * Both are Strings, not numbers, so they are compared as text.
	 */
	public static final String ZERO = "0";
	public static final String NONE = "-1";
	public static final String ENABLED = "_ENABLED";

	// common string
	public static final String DEFAULT_DELIM = ":";

	// Case Category Constants
	public static final String CASE_CATEGORIES = "CASE_CATEGORIES";
	public static final String FIELD_LABEL_MAP = "FIELD_LABEL_MAP";
	public static final String CASE_CATEGORY_LABEL_MAP = "CASE_CATEGORY_LABEL_MAP";
	public static final String CASE_CATEGORY_FIELD_MAP = "CASE_CATEGORY_FIELD_MAP";

	public static final String CASE_CATEGORY_PREFIX = "CASE_CATEGORY";
	
	//Prefix declaired to be stored in ssp case
	public static final String SSPCASE_PREFIX = "category";

	// Filters
	public static final String CRMODUSER = "crmoduser";

	/**
	 * Ends with a separator so a file name can be appended straight to it.
	 */
	public static final String TEMP_DIR = "c:\\temp\\";

	// Configuration constants
	public static final String MAX_FILE_SIZE_IN_MB = "SSP_MAX_FILESIZE_IN_MB";

	/**
	 * Codes 8000 to 8005 are consecutive and distinct, and apart from the 5204 used for multiple
	 * email addresses.
	 */
	public static final int FILE_SIZE_ERROR = 8000;
	public static final int CASE__DETAIL_FORM_ERROR = 8001;
	public static final int CASE__DETAIL_SUBJECT_ERROR = 8002;
	public static final int FILE_NAME_LENGTH_ERROR = 8003;
	public static final int ERROR_CRMOD_DOWN = 8004;
	public static final int CASE__DETAIL_VALUE_ERROR = 8005;

	// SSP Constants
	public static final String APP_TYPE_SSP = "SSP";
	public static final String SSP_CONTACT_ID = "sspContactID";
	public static final String DEFAULT_APP_TYPE = "appType";
	public static final String DEFAULT_CONTACT_TYPE = "Customer";
	public static final String DEFAULT_CONTACT_DESC = "DEFAULT_CONTACT_DESC";

	// Password Constants
	public static final String DEFAULT_SSP_PASSWORD_LENGTH = "DEFAULT_SSP_PASSWORD_LENGTH";

	// Error Codes
	public static final String ERROR_USER_EXISTS = "ERROR_USER_EXISTS";
	public static final String ERROR_MULTI_USER_EXISTS = "ERROR_MULTI_USER_EXISTS";

	public static final String RULE_CREATENEW_ON_MULT_EMAIL = "RULE_CREATENEW_ON_MULT_EMAIL";

	public static final int MAX_FILE_NAME_LENGTH = 30;

	public static final String DEFAULT_CASE_SOURCE = "DEFAULT_CASE_SOURCE";

	public static final String CASELINK_CLICK_THRU_URL = "CASELINK_CLICK_THRU_URL";

	/**
	 * Lower-case word, unlike the upper-case ASC and DESC values below, so comparisons against it
	 * must match this spelling.
	 */
	public static final String SORT_ASCENDING = "ascending";

	public static final String SORT_ASC = "ASC";

	public static final String SORT_DESC = "DESC";

	/**
	 * Held as a String, so numeric use needs parsing, e.g. Integer.parseInt gives 10.
	 */
	public static final String PAGE_SIZE = "10";

	public static final String COMPANY_CASES = "companyCases";

	public static final String CASES = "cases";

	public static final String STATUS_OPTIONS = "statusOptions";

	public static final String PRIORITY_OPTIONS = "priorityOptions";

	public static final String STATUS = "Status";

	public static final String PRIORITY = "Priority";

	public static final String CASETYPE = "caseType";

	public static final String UPDATE_CASE = "updateCase";

	public static final String CREATE_CASE = "createCase";

	public static final String MY_CASE = "myCase";

	public static final String MANAGE_CASES = "I would like to manage cases";

	public static final String ADDITIONAL_REQUESTS = "Additional Requests";
	
	//Time zone constants
	public static final String TIME_ZONE_START_INDEX = "GMT";
	/**
	 * getTimeZoneOffset takes the text between GMT and this marker, so the default zone name below
	 * yields -08:00; the trailing space is part of the match.
	 */
	public static final String TIME_ZONE_END_INDEX = ") ";
	/**
	 * getTimeZoneOffsetId swaps this for the replace char before parsing: -05:30 becomes -05.30,
	 * then 5 plus (0.30/6)*10 gives 5.5, times 100 gives -550.
	 */
	public static final char TIME_ZONE_ESCAPE_CHAR = ':';
	public static final char TIME_ZONE_REPLACE_CHAR = '.';
	/**
	 * processDate falls back to this when the DEFAULT_TIMEZONE configuration value is empty; its
	 * offset parses to -08:00, so dates are read as GMT-08:00.
	 */
	public static final String DEFAULT_TIMEZONE = "(GMT-08:00) Pacific Time (US & Canada); Tijuana";
	/**
	 * Configuration key processDate reads before using the fallback above.
	 */
	public static final String DEFAULT_TIMEZONE_KEY = "DEFAULT_TIMEZONE";
	
	//Time zone Download
	public static final int TOTAL_TIMEZONES = 78;
	public static final String TIMEZONE_PREFIX = "TimeZone";
	
	/* Multiple email address error */
	public static final int ERROR_MULTI_EMAIL = 5204;
	
}
