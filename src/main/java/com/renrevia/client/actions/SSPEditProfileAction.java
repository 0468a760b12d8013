/*
 * Registers a new user or edits an existing one from a submitted multipart form. init() reads each
 * request parameter into fields. Names shaped like "extendeduserattribute:path" or
 * "removefileattribute:path" are gathered into a map from path to values. validate() checks those
 * fields, and performAction() builds a UserXMLWrapper, saves it through one EOEditingContext,
 * links a new user to a remote contact id, stores uploaded avatar and data files, and may hand off
 * to the parent's login. The fields set by init() are the state every later step reads, so init()
 * must run first. When the configured appType is "SSP", new users are also registered with a
 * remote contact service, and password or time zone changes are pushed there after the local save.
 */
package com.renrevia.client.actions;

import com.renrevia.client.beans.ClientResourcePath;
import com.renrevia.client.beans.XMLCreator;
import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.email.ValidateRegistrationEmail;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.DuplicateRecordException;
import com.renrevia.crmod.ssp.tools.common.exception.TooManyRecordsException;
import com.renrevia.crmod.ssp.util.CommonUtil;
import com.renrevia.crmod.ssp.util.SSPConstants;
import com.renrevia.foundation.exceptions.CVDatabaseException;
import com.renrevia.foundation.exceptions.CVDuplicateDataException;
import com.renrevia.foundation.exceptions.CVXMLException;
import com.renrevia.foundation.interfaces.IFileManager;
import com.renrevia.foundation.utilities.CVAbstractFileManager;
import com.renrevia.foundation.utilities.CVServerConnectionInfo;
import com.renrevia.foundation.utilities.StringUtils;
import com.renrevia.foundation.xml.DOMHelper;
import com.renrevia.foundation.xml.XPathHelper;
import com.renrevia.im.util.OKPasswordSecurity;
import com.renrevia.model.AbstractEO;
import com.renrevia.model.EOFactory;
import com.renrevia.model.Locale;
import com.renrevia.model.LookupCode;
import com.renrevia.model.SecurityRole;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserKeyValues;
import com.renrevia.model.UserProperty;
import com.renrevia.model.XMLProperty;
import com.renrevia.model.XMLSchema;
import com.renrevia.model.XMLSchemaAttribute;
import com.renrevia.model.utilities.EOAttributeValidator;
import com.renrevia.services.application.CVApplication;
import com.renrevia.services.application.CVConfigurationManager;
import com.renrevia.services.application.FileManagerFactory;
import com.renrevia.services.uploads.IFileItem;
import com.renrevia.services.wrappers.UserXMLWrapper;
import com.webobjects.appserver.WOApplication;
import com.webobjects.eoaccess.EOUtilities;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.mail.SendFailedException;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This action is called for all forms which create or edit user profile
 * information. If the call is coming from a form which creates a new user then
 * a new user is created. A form which edits an old user should call this action
 * with the key "sccreateuser" turned off.
 */
@SuppressWarnings("unchecked")
public class SSPEditProfileAction extends EditProfileAction {
	public static Logger logger = Logger.getLogger(SSPEditProfileAction.class);

	/**
	 * Maps an xpath (the second colon-separated token of an extended parameter name) to the
	 * NSMutableArray of its submitted values. Stays null when no extended parameter had a
	 * non-blank value.
	 */
	private NSDictionary extendedAttributesDict;
	/**
	 * Parsed lazily by findExtendedAttribute from the user's first UserProperty, then edited in
	 * place by setExtendedAttribute. Once set, it is reused for every key in the same request.
	 */
	private Document extendedAttributeDoc;

	/**
	 * Raw "sccreateuser" value; only "true" in any case makes newUser true.
	 */
	private String createUser = null;
	/**
	 * When present, the edited user is looked up by this guid instead of taken from the session.
	 */
	private String userGuid = null;
	/**
	 * File names from "removefileattribute:" parameters, deleted from the user's data folder after
	 * the profile is saved. Created on the first such parameter, otherwise null.
	 */
	private NSMutableArray<String> deleteFileArray = null;

	// If set true the action will login the user too
	private boolean autologin = false;
	private boolean newUser = false;
	private boolean isAdmin = false;
	/**
	 * Resolved only for new users; when null or empty, performAction falls back to the default
	 * security role.
	 */
	private NSArray roles = null;
	/**
	 * "Y" or "true" in any case adds a "manage cases" activity note to the remote registration.
	 */
	private String manageCases = null;
	/**
	 * Remote contact id. It may be submitted, is replaced by the id returned from registration,
	 * and is then stored for a new user under the key "sspContactID".
	 */
	private String contactid;
	/**
	 * Set by validate() when it generated a random password, and sent to the remote service as "Y"
	 * instead of "N".
	 */
	private boolean autoPassword = false;
	private String timeZoneName;

	/**
	 * These flags are applied only when not null; "y" or "true" in any case means on, and any
	 * other value means off.
	 */
	String showName = null;
	String showEmail = null;
	String avatar = null;
	String alias = null;
	String subscribeoncreate = null;
	String subscribeonreply = null;
	String schedule = null;

	/**
	 * Password validator object
	 */
	private OKPasswordSecurity passwordValidator;

	/**
	 * True only when the configured appType is exactly "SSP" after trimming, and only set when a
	 * multipart request exists.
	 */
	boolean isSSP = false;

	/**
	 * Collects any values sent in the multipart request. Note user will not be
	 * created in this method.
	 */
	public void init() {
		logger.debug("SSPEditProfileAction init");

		/**
		 * Initialize password validator
		 */
		CVApplication app = (CVApplication) WOApplication.application();
		CVConfigurationManager confManager = app.getClientConfManager();
		// Built from the client configuration and the current locale before the multipart check,
		// so validate() has a validator even when there was no multipart request.
		passwordValidator = new OKPasswordSecurity(confManager, super.getLocale());

		try {

			// Several parameter names can map to one xpath, because only the token after the first
			// colon is used and later tokens are ignored. That is why each xpath holds a list.
			NSMutableDictionary dict = new NSMutableDictionary();
			String rolesString = null;

			// Iterate through the MultiPartRequest (if there is one).
			if (multiPartRequest != null) {

				Enumeration parms = multiPartRequest.getParameterNames();

				while (parms.hasMoreElements()) {
					String name = (String) parms.nextElement();
					// Each value is converted using the request's character encoding; an
					// UnsupportedEncodingException is caught at the end and marks initialization
					// as failed.
					String value = StringUtils.stringToUTF8(super.getServletRequest().getCharacterEncoding(), multiPartRequest.getParameter(name));
					// Parameter names containing "password" in any case are kept out of the debug
					// log.
					if (logger.isDebugEnabled() && !name.toLowerCase().contains("password")) {
						logger.debug("\n PARAMETER VALUES:\n");
						logger.debug("name: " + name);
						logger.debug("value: " + value);
					}

					if (name.equals("timeZoneName")) {
						timeZoneName = stripScriptCode(value.trim());
					} else if (name.equals("manageCases")) {
						manageCases = stripScriptCode(value.trim());
					} else if (name.equals("contactid")) {
						contactid = stripScriptCode(value.trim());
					} else if (name.equals("userid")) {
						userid = stripScriptCode(value.trim());
					} else if (name.equals("password")) {
						// Passwords are trimmed but not passed through stripScriptCode, so their
						// characters reach validation unchanged; a blank value becomes null.
						password = StringUtils.hasValue(value) ? value.trim() : null;
					} else if (name.equals("currentPassword")) {
						currentPassword = StringUtils.hasValue(value) ? value.trim() : null;
					} else if (name.equals("password2")) {
						retypePassword = StringUtils.hasValue(value) ? value.trim() : null;
					} else if (name.equals("passwordhint")) {
						// The hint is stored raw, without trimming or script stripping; the avatar
						// value below is handled the same way.
						passwordhint = value;
					} else if (name.equals("firstname")) {
						firstname = stripScriptCode(value.trim());
					} else if (name.equals("lastname")) {
						lastname = stripScriptCode(value.trim());
					} else if (name.equals("email")) {
						email = stripScriptCode(value.trim());
					} else if (name.equals("alias")) {
						alias = stripScriptCode(value.trim());
					} else if (name.equals("showname")) {
						if (logger.isDebugEnabled()) {
							logger.debug("showName=" + value);
						}
						showName = stripScriptCode(value.trim());
					} else if (name.equals("showemail")) {
						if (logger.isDebugEnabled()) {
							logger.debug("showemail=" + value);
						}
						showEmail = stripScriptCode(value.trim());
					} else if (name.equals("avatar")) {
						if (logger.isDebugEnabled()) {
							logger.debug("avatar=" + value);
						}
						avatar = value;
					} else if (name.equals("sccreateuser")) {
						createUser = value;
					} else if (name.equals("userguid")) {
						userGuid = value;
					} else if (name.equals("scsecurityroles")) {
						// Kept in a local variable and turned into roles only after the loop, once
						// newUser is known.
						rolesString = value;
					} else if (name.equals("autologin")) {
						// Only turns autologin on; any value other than "true" leaves the current
						// setting as it is.
						if (value != null && value.equalsIgnoreCase("true")) {
							autologin = true;
						}
					} else if (name.equals("subscribeoncreate")) {
						subscribeoncreate = value;
					} else if (name.equals("subscribeonreply")) {
						subscribeonreply = value;
					} else if (name.equals("schedule")) {
						schedule = value;
						if (logger.isDebugEnabled()) {
							logger.debug("@@@@@@@@@@@@@@@@@@@@@@@@@ schedule = " + schedule);
						}
					} else {
						// All other attributes must be part of the extended
						// user properties list.
						if (logger.isDebugEnabled()) {
							logger.debug("VALUE IS EXTENDED");
						}
						// For example, "extendeduserattribute:PROFILE/PHONE" splits into the
						// action token and the xpath "PROFILE/PHONE". Names with fewer than two
						// tokens are dropped.
						StringTokenizer tokenizer = new StringTokenizer(name, ":");

						if (tokenizer.countTokens() >= 2) {

							// Blank values are skipped, so a blank extended field neither sets nor
							// clears its attribute.
							if (value != null && !value.trim().equals("")) {
								String actionToken = tokenizer.nextToken();
								if (actionToken.equals("extendeduserattribute")) {
									String xpath = tokenizer.nextToken();
									NSMutableArray arr = (NSMutableArray) dict.objectForKey(xpath);
									if (arr == null) {
										arr = new NSMutableArray();
										dict.setObjectForKey(arr, xpath);
									}
									arr.addObject(value);
								}

								else if (actionToken.equals("removefileattribute")) {
									// The value here is a file name. An empty string is recorded
									// under the xpath so the attribute text is blanked, and the
									// file is queued for deletion.
									String xpath = tokenizer.nextToken();
									NSMutableArray arr = (NSMutableArray) dict.objectForKey(xpath);
									if (arr == null) {
										arr = new NSMutableArray();
										dict.setObjectForKey(arr, xpath);
									}
									if (deleteFileArray == null) {
										deleteFileArray = new NSMutableArray();
									}
									arr.addObject("");
									deleteFileArray.add(value);
								}
							}
						}
					}
				}

				// When nothing was collected, the field stays null; performAction treats null and
				// empty alike.
				if (dict.count() > 0) {
					extendedAttributesDict = new NSDictionary(dict);
					if (logger.isDebugEnabled()) {
						logger.debug("Ext Att Dictionary: " + dict);
					}
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug("Ext Att Dictionary is empty ");
					}
				}

				newUser = createUser != null && createUser.equalsIgnoreCase("true");

				if (newUser) {
					// fetchRoles turns the submitted "scsecurityroles" string into role objects.
					roles = fetchRoles(rolesString, isAdmin);
				}

				/**
				 * Check to know the application type is SSP
				 */
				String appType = Configuration.getStringForKey("appType");
				if (appType != null && appType.trim().equals("SSP")) {
					isSSP = true;
				}

			}

		} catch (UnsupportedEncodingException e) {
			// Catch the exception and just set the initialization
			// to failed.
			this.errors.add(new ActionError(1007));
			// With this flag set, performAction throws a JspException carrying initFailureMsg
			// before doing any work.
			initializationFailed = true;
			initFailureMsg = e.getMessage();
			logger.error(e, e);
		}

	}

	@Override
	public void release() {
		// Only these four fields are reset here, on top of whatever the parent resets; the other
		// fields keep their values.
		super.release();
		manageCases = null;
		contactid = null;
		autoPassword = false;
		timeZoneName = null;
	}

	/**
	 * Validates the submitted values; returns true if there are no errors.
	 */
	public boolean validate() {
		if (logger.isDebugEnabled()) {
			logger.debug("Validating userid, password and domain.");
		}

		boolean result = true;

		// The new-user branch collects every field error without returning early, so the form can
		// show them all. The edit branch returns at the first password failure.
		if (newUser) {
			logger.debug("Validating user info");
			// This context is used only to check each value against the UserInformation attribute
			// definitions.
			EOEditingContext validationEC = EOFactory.editingContext();

			// An empty value gives error 3006 with a localized message. A value failing the
			// attribute check gives 1010 and appends "&errorcode=1010" to the extra query string;
			// first and last name follow the same pattern.
			if (userid == null || userid.equals("")) {
				this.errors.add(new ActionError("userid", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("USER_ID_INVALID") })));
			} else if (!EOAttributeValidator.validateEOAttributeString(validationEC, "UserInformation", "login", userid)) {

				this.errors.add(new ActionError("userid", 1010));
				super.appendToExtraQueryString("&errorcode=1010");
			}
			if (firstname == null || firstname.equals("")) {
				this.errors.add(new ActionError("firstname", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("USER_FIRST_NAME_INVALID") })));
			} else if (!EOAttributeValidator.validateEOAttributeString(validationEC, "UserInformation", "firstName", firstname)) {
				this.errors.add(new ActionError("firstname", 1010));
				super.appendToExtraQueryString("&errorcode=1010");
			}
			if (lastname == null || lastname.equals("")) {
				this.errors.add(new ActionError("lastname", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("USER_LAST_NAME_INVALID") })));
			} else if (!EOAttributeValidator.validateEOAttributeString(validationEC, "UserInformation", "lastName", lastname)) {
				this.errors.add(new ActionError("lastname", 1010));
				super.appendToExtraQueryString("&errorcode=1010");
			}
			// An empty password is replaced by a random one and autoPassword is set. No retype
			// check is made in that case.
			if (password == null || password.equals("")) {
				password = CommonUtil.generateRandomPassword();
				autoPassword = true;
			} else if (!passwordValidator.isValidPassword(password, null)) {
				this.errors.add(new ActionError("password", 3006, Arrays.asList(new String[] { passwordValidator.getLocalizedPasswordInvalidErrorMessage() })));
			} else if (!password.equals(retypePassword)) {
				this.errors.add(new ActionError("password", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("PASSWORD_MISMATCH") })));
			}
			if (email == null || email.equals("")) {
				this.errors.add(new ActionError("email", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("USER_EMAIL_INVALID") })));
			} else if (email.indexOf("@") != -1 && email.indexOf(".") != -1) {
				if (!EOAttributeValidator.validateEOAttributeString(validationEC, "UserInformation", "email", email)) {
					this.errors.add(new ActionError("email", 1010));
					super.appendToExtraQueryString("&errorcode=1010");
				}
			} else {
				this.errors.add(new ActionError("email", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("USER_EMAIL_INVALID") })));
			}
		} else {

			/**
			 * Validate the password unless the session says not to
			 */
			Object doNotValidatePassword = request.getSession(false).getAttribute(DO_NOT_VALIDATE_PASSWORD);
			// The password checks run only when the session attribute is absent or is
			// Boolean.FALSE.
			if (null == doNotValidatePassword || Boolean.FALSE == doNotValidatePassword) {
				// Validate current password supplied with the password stored
				UserInformation user = null;
				try {
					// The guid takes priority over the session user. A lookup failure adds error
					// 1004 and stops validation.
					if (StringUtils.hasValue(userGuid)) {
						user = (UserInformation) AbstractEO.objectForID(EOFactory.editingContext(), UserInformation.eoEntityName(), userGuid);
					} else {
						user = super.getUser();
					}
				} catch (CVDatabaseException e) {
					this.errors.add(new ActionError("userid", 1004));
					return false;
				}

				// Checks run in order: the current password must match the stored one, then the
				// new password must pass the format rules for this user, then it must equal the
				// retyped value. Each failure returns false at once.
				boolean isCurrentPasswordValid = isUserEncryptedPasswordSameAsPasswordPassedIn(currentPassword, user);
				if (!isCurrentPasswordValid) {
					this.errors.add(new ActionError("password", 3006,
							Arrays.asList(new String[] { super.getLocalizedMessage("USER_CHANGE_PASSWORD_INVALID_CURRENT_MSG") })));
					return false;
				}

				// Validate password format
				if (!passwordValidator.isValidPassword(password, user)) {
					this.errors.add(new ActionError("password", 3006, Arrays.asList(new String[] { passwordValidator.getLocalizedPasswordInvalidErrorMessage() })));
					return false;
				}

				if (!password.equals(retypePassword)) {
					this.errors.add(new ActionError("password", 3006, Arrays.asList(new String[] { super.getLocalizedMessage("PASSWORD_MISMATCH") })));
					return false;
				}
			}
		}

		if (this.errors.size() == 0) {
			result = true;
		} else {
			// On error, the entered values (never the passwords) are echoed back through values so
			// the form can redisplay them.
			this.values.add("userid", userid);
			this.values.add("firstname", firstname);
			this.values.add("lastname", lastname);
			this.values.add("email", email);
			this.values.add("contactid", contactid);
			this.values.add("passwordhint", passwordhint);
			result = false;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Is UserInfo valid? " + result);
		}
		return result;
	}

	/**
	 * Extend the perform action method to create the user before the rest of
	 * the process occurs.
	 * 
	 * @throws JspException
	 *             This is thrown by an underlying process.
	 * @return boolean
	 */
	@Override
	public boolean performAction() throws JspException {
		if (logger.isDebugEnabled()) {
			logger.debug("Perform SSPEditProfileAction.");
		}
		if (initializationFailed) {
			if (logger.isDebugEnabled()) {
				logger.debug("Initialization failed during init()");
			}
			throw new JspException(initFailureMsg);
		}

		boolean hasPasswordChanged = false;
		boolean result = false;
		boolean hasExtended = false;
		XMLSchema schema = null;
		UserXMLWrapper userXMLWrapper = null;

		// Every object used below is made local to this one context, so each saveChanges covers
		// the user, properties and key values together.
		EOEditingContext ec = EOFactory.actionEditingContext();

		UserInformation user = null;
		try {
			if (!newUser) {
				if (userGuid != null && !userGuid.equals("")) {

					if (logger.isDebugEnabled()) {
						logger.debug("Using supplied guid: " + userGuid);
					}

					try {
						// A database failure and a missing user both end the request with a
						// JspException instead of an error on the form.
						user = (UserInformation) AbstractEO.objectForID(ec, UserInformation.eoEntityName(), userGuid);
					} catch (CVDatabaseException dbException) {
						appendErrorMessageToRequest("Can't fetch user object with guid: " + userGuid);
						if (logger.isDebugEnabled()) {
							logger.debug("Can't fetch user object with guid: " + userGuid);
						}

						throw new JspException(dbException.loggedInfo());
					}

					if (user == null) {
						if (logger.isDebugEnabled()) {
							logger.debug("Can't find user with id: " + userGuid);
						}
						appendErrorMessageToRequest("Can't find user with id: " + userGuid);
						throw new JspException("Can't find user with id: " + userGuid);

					} else {

						if (logger.isDebugEnabled()) {
							logger.debug("User for guid found");
						}
					}
				} else {

					// With no guid, the session user is copied into this editing context.
					user = (UserInformation) EOUtilities.localInstanceOfObject(ec, super.getUser());
				}
			}

			Site site = (Site) EOUtilities.localInstanceOfObject(ec, super.getSite());
			// A missing user or the site's guest user saves nothing and returns false, but the
			// session flag below is still reset.
			if (!newUser && (user == null || user.equals(site.guestUser()))) {
				logger.warn("User is not logged in");
				result = false;
			} else {
				schema = XMLSchema.schemaWithTypeAndOwner(ec, LookupCode.userSchemaCode(ec), site);

				if (extendedAttributesDict != null && extendedAttributesDict.count() > 0) {
					hasExtended = true;
				}

				if (newUser) {
					if (logger.isDebugEnabled()) {
						logger.debug("Creating new user");
					}
					// Duplicate login and email are checked within the site before the remote
					// registration, so a duplicate never reaches the remote service.
					NSArray testUser = UserInformation.userWithIDInSite(ec, site, userid);
					if (testUser != null && testUser.count() > 0) {
						throw new CVDuplicateDataException("", "login.user.duplicate");
					}

					testUser = UserInformation.usersWithEmailInSite(ec, site, email);
					if (testUser != null && testUser.count() > 0) {
						throw new CVDuplicateDataException("", "login.email.duplicate");
					}

					if (isSSP) {
						// Runs before anything is saved locally. Its failures arrive as
						// CVDuplicateDataException or CRMODException and are turned into form
						// errors below.
						performUserRegistrationInCRMOD();
					}

					// A new user gets status "Y", plain-text email, the site's user schema, the
					// current locale and the selected or default roles.
					userXMLWrapper = new UserXMLWrapper(true);
					userXMLWrapper.setStatus("Y");
					userXMLWrapper.setAdminUser(isAdmin);
					userXMLWrapper.setSelectedSite(site);
					userXMLWrapper.setEmailType(LookupCode.plainTextEmailTypeCode(ec));
					userXMLWrapper.setSchema(XMLSchema.schemaWithTypeAndOwner(ec, LookupCode.userSchemaCode(ec), site));
					NSArray securityRoles = null;

					// With no roles selected, the default security role is used alone.
					if (roles == null || roles.count() <= 0) {
						SecurityRole defaultRole = (SecurityRole) EOUtilities.localInstanceOfObject(ec, super.getDefaultSecurityRole());
						securityRoles = new NSArray(defaultRole);
					} else {
						securityRoles = EOUtilities.localInstancesOfObjects(ec, roles);
					}
					userXMLWrapper.setRoleArray(securityRoles);
					userXMLWrapper.setSelectedRoles(securityRoles);
					Locale locale = (Locale) EOUtilities.localInstanceOfObject(ec, super.getLocale());
					userXMLWrapper.setSelectedLocale(locale);

				} else if (user != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("User is logged in");
					}
					userXMLWrapper = new UserXMLWrapper(false);
					userXMLWrapper.setUser(user);
					userXMLWrapper.setSchema(schema);
					userXMLWrapper.setRoleArray(user.securityRoles());

					// Blank fields fall back to the stored values, so a form posting only some
					// fields keeps the rest unchanged.
					if (firstname == null || firstname.trim().equals("")) {
						firstname = user.firstName();
					}

					if (lastname == null || lastname.trim().equals("")) {
						lastname = user.lastName();
					}

					// Check for duplicate emails
					if (email == null || email.trim().equals("")) {
						email = user.email();

					} else if (!email.trim().equals(user.email())) {
						NSArray testUser = UserInformation.usersWithEmailInSite(ec, site, email);

						if (testUser != null && testUser.count() > 0) {
							throw new CVDuplicateDataException("", "login.email.duplicate");
						}
					}

					// Marks the remote password flag for update after the save; this only happens
					// on the edit path.
					if (password != null && !password.trim().equals("")) {
						hasPasswordChanged = true;
					}

					if (passwordhint == null || passwordhint.trim().equals("")) {
						passwordhint = user.passwordHint();
					}

					// Check for duplicate userids
					if (userid == null || userid.trim().equals("")) {
						userid = user.login();
					} else if (!userid.trim().equals(user.login())) {
						NSArray testUser = UserInformation.userWithIDInSite(ec, site, userid);

						if (testUser != null && testUser.count() > 0) {
							throw new CVDuplicateDataException("", "login.user.duplicate");
						}
					}
				}

				if (hasExtended) {
					if (logger.isDebugEnabled()) {
						logger.debug("There are extended attributes");
					}

					XMLProperty prop = null;

					// If the user already has UserProperty records, the first one is edited;
					// otherwise a new property is created from the schema. New users have no user
					// here, so they always get a new property.
					if (user != null && (user == null || (user.userPropertyList() != null && user.userPropertyList().count() != 0))) {
						if (logger.isDebugEnabled()) {
							logger.debug("setting xml property");
						}
						userXMLWrapper.setProperty((UserProperty) user.userPropertyList().objectAtIndex(0));
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug("creating xml property");
						}
						prop = userXMLWrapper.createProperty(schema);

						userXMLWrapper.addProperty(ec, prop);

						userXMLWrapper.setProperty(prop);
					}

					Document doc = null;

					// A fresh document is built from the schema and the whole dictionary only when
					// a new property was just created with empty content. Otherwise the values are
					// merged into the existing document one key at a time.
					if (prop != null && (prop.xmlContent() == null || prop.xmlContent().trim().equals(""))) {

						if (logger.isDebugEnabled()) {
							logger.debug("XML content in property is null");
						}

						XMLCreator creator = new XMLCreator();
						doc = creator.createDocument(schema, extendedAttributesDict);
						XMLSchemaAttribute.createCounterAttributesForDocument(schema, doc);

						userXMLWrapper.setXML(DOMHelper.printOmitXMLDeclaration(doc));

						if (logger.isDebugEnabled()) {
							logger.debug("Extended user attribute xml: " + userXMLWrapper.xml());
						}

					} else {

						if (logger.isDebugEnabled()) {
							logger.debug("XML content in property is not null");
						}

						Enumeration attribs = extendedAttributesDict.keyEnumerator();

						while (attribs.hasMoreElements()) {

							String key = (String) attribs.nextElement();

							NSArray valueArr = (NSArray) extendedAttributesDict.objectForKey(key);

							if (logger.isDebugEnabled()) {
								logger.debug("about to attempt to find attribute with key: " + key + " valueArr: " + valueArr);
							}

							// Every key edits the same extendedAttributeDoc, and the XML is
							// written again after each key, so the last setXML holds all the keys.
							setExtendedAttribute(user, key, valueArr);

							XMLSchemaAttribute.createCounterAttributesForDocument(schema, extendedAttributeDoc);

							userXMLWrapper.setXML(DOMHelper.printOmitXMLDeclaration(extendedAttributeDoc));

							if (logger.isDebugEnabled()) {
								logger.debug("Extended user attribute xml: " + userXMLWrapper.xml());
							}
						}
					}
				}

				userXMLWrapper.setFirstName(firstname);
				userXMLWrapper.setLastName(lastname);
				// trim() needs email and userid to be set here: new users passed validate(), and
				// existing users fell back to the stored values.
				userXMLWrapper.setEmail(email.trim());
				userXMLWrapper.setPassword(password);
				userXMLWrapper.setLogin(userid.trim());
				userXMLWrapper.setPasswordHint(passwordhint);
				userXMLWrapper.setAlias(alias);

				if (showEmail != null) {
					if (showEmail.equalsIgnoreCase("y") || showEmail.equalsIgnoreCase("true")) {
						userXMLWrapper.setShowEmail(true);
					} else {
						userXMLWrapper.setShowEmail(false);
					}
				}

				if (showName != null) {
					if (showName.equalsIgnoreCase("y") || showName.equalsIgnoreCase("true")) {
						userXMLWrapper.setShowName(true);
					} else {
						userXMLWrapper.setShowName(false);
					}
				}

				// A blank alias is replaced by the login.
				if (userXMLWrapper.getAlias() == null || userXMLWrapper.getAlias().trim().length() == 0) {
					if (logger.isDebugEnabled()) {
						logger.debug("Not throwing 3003, instead, I'm copying the login to alias : " + userXMLWrapper.login());
					}
					userXMLWrapper.setAlias(userXMLWrapper.login());
				}

				if (subscribeoncreate != null) {
					if (subscribeoncreate.equalsIgnoreCase("y") || subscribeoncreate.equalsIgnoreCase("true")) {
						userXMLWrapper.setSubscribeOnCreate(true);
					} else {
						userXMLWrapper.setSubscribeOnCreate(false);
					}
				}

				if (subscribeonreply != null) {
					if (subscribeonreply.equalsIgnoreCase("y") || subscribeonreply.equalsIgnoreCase("true")) {
						userXMLWrapper.setSubscribeOnReply(true);
					} else {
						userXMLWrapper.setSubscribeOnReply(false);
					}
				}

				if (schedule != null) {
					try {
						// Values 0 to 4 are kept as they are; any other number, for example "7",
						// becomes 1. Non-numeric text such as "abc" throws, is caught and also
						// becomes 1.
						int val = Integer.parseInt(schedule);
						switch (val) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
							userXMLWrapper.setSubscriptionSchedule(new Integer(val));
							break;
						default:
							userXMLWrapper.setSubscriptionSchedule(new Integer(1));
							break;
						}
					} catch (Exception e) {
						logger.error("Failed to set subscription schedule", e);
						userXMLWrapper.setSubscriptionSchedule(new Integer(1));
					}
				}

				// The wrapper writes its changes into ec, and saveChanges commits them. The
				// session's PASSWORD_EXPIRED flag is then cleared.
				userXMLWrapper.doSave(ec, site);
				ec.saveChanges();
				request.getSession(false).setAttribute("PASSWORD_EXPIRED", Boolean.FALSE);

				// --------------------------------------------------------------------------------
				// Create a relationship between SSP user and CRMOD contact
				// --------------------------------------------------------------------------------
				if (newUser && userXMLWrapper.user() != null) {
					if (logger.isDebugEnabled()) {
						logger.debug("Maintain the relationship between SSP user [" + userXMLWrapper.user().guid() + "] and CRMOD contact [" + contactid + "].");
					}
					// Stores the remote contact id against the new user's guid under the key
					// "sspContactID". The id is the one returned by registration, or the submitted
					// one when there was no registration.
					UserKeyValues sspContactId = new UserKeyValues();
					sspContactId.setKeyID("sspContactID");
					sspContactId.setUserID(userXMLWrapper.user().guid());
					sspContactId.setValue(contactid);
					ec.insertObject(sspContactId);
				}

				// This second save commits the key-value record inserted above.
				ec.saveChanges();

				if (isSSP) {
					// The remote updates run only after the local data is saved, and their
					// failures are only logged.
					if (hasPasswordChanged) {
						if (logger.isDebugEnabled()) {
							logger.debug(" changing the password on crmod ");
						}
						performPasswordUpdate();
					}
					// update time zone
					if (!newUser) {
						updateTimeZone(timeZoneName);
					}
				}

				// --------------------------------------------------------------------------------
				// Set the newly created user's guid so that page may use it
				// --------------------------------------------------------------------------------
				if (newUser && userXMLWrapper.user() != null) {
					// Passes the new guid to the next page as "&newguid=".
					super.setExtraQueryString("&newguid=" + userXMLWrapper.user().guid());
				}

				if (userXMLWrapper.user() != null) {
					IFileManager fileManager = null;

					try {
						// The avatar is stored in its own folder. After a successful upload, every
						// other file there is deleted so only the newest avatar remains. An
						// exception in that step reverts unsaved changes in ec and is logged.
						IFileItem avatarFile = multiPartRequest.getFileForField("avatar");
						if (avatarFile != null) {
							if (logger.isDebugEnabled()) {
								logger.debug("Avatar is not null");
							}
							String avatarPath = ClientResourcePath.avatarResourcePath(super.getSite().referenceKey(), userXMLWrapper.user());

							if (avatarPath != null && avatarPath.trim().length() > 0) {
								CVServerConnectionInfo connectionInfo = super.getFtpConnectionInfo();
								fileManager = FileManagerFactory.getInstance(connectionInfo, avatarPath);
								// Only the file name is kept; any path the browser sent is
								// stripped first.
								String fileName = CVAbstractFileManager.fileNameFromPathAndFileName(avatarFile.getFileName());

								if (logger.isDebugEnabled()) {
									logger.debug("File name: " + fileName);
								}
								if (fileName != null && !fileName.equals("")) {
									try {
										fileManager.putFile(fileName, avatarFile.getInputStream());
										userXMLWrapper.user().setUserImage(fileName);
										ec.saveChanges();
										avatarFile.delete();

										// delete all other files
										for (String fileToDeleteName : fileManager.fileList()) {
											if (!fileToDeleteName.equals(fileName)) {
												fileManager.deleteFile(fileToDeleteName);
											}
										}
									} catch (Exception storeException) {
										ec.revert();
										logger.error("Can't store file: " + fileName, storeException);
									}
								} else {
									if (logger.isDebugEnabled()) {
										logger.debug("Can't upload an unnamed file.");
									}
								}
							}
						}

						// Deletions are applied before the other uploads, so a file that is both
						// removed and uploaded under the same name ends up present. The avatar
						// item is skipped here.
						NSArray files = multiPartRequest.getUploadedFiles();

						if (((files != null) && files.count() > 0) || (deleteFileArray != null && deleteFileArray.count() > 0)) {

							String resourcePath = ClientResourcePath.usersResourcePathForData(super.getSite(), userXMLWrapper.user());

							if (logger.isDebugEnabled()) {
								logger.debug("Resource Path to use for user's files: " + resourcePath);
							}
							if (resourcePath != null && !resourcePath.equals("")) {
								CVServerConnectionInfo connectionInfo = super.getFtpConnectionInfo();
								if (fileManager != null) {
									// The avatar's file manager is closed before a new one is
									// opened for the data folder.
									fileManager.disconnect();
								}
								fileManager = FileManagerFactory.getInstance(connectionInfo, resourcePath);

								// delete some previously uploaded files;

								if (deleteFileArray != null) {
									for (String thisFileDeleteName : deleteFileArray) {
										fileManager.deleteFile(thisFileDeleteName);
									}
								}

								if (files != null) {
									Enumeration enu = files.objectEnumerator();
									while (enu.hasMoreElements()) {
										IFileItem file = (IFileItem) enu.nextElement();

										if (!file.equals(avatarFile)) {

											String fileName = CVAbstractFileManager.fileNameFromPathAndFileName(file.getFileName());
											if (logger.isDebugEnabled()) {
												logger.debug("File name: " + fileName);
											}
											if (fileName != null && fileName.length() > 0) {
												try {
													fileManager.putFile(fileName, file.getInputStream());
													file.delete();
												} catch (Exception storeException) {
													logger.error("Can't store file: " + fileName, storeException);
												}
											} else {
												if (logger.isDebugEnabled()) {
													logger.debug("Can't upload an unnamed file.");
												}
											}
										}
									}
								}
							}
						}
					} catch (Throwable e) {
						// Any failure while handling files is only logged; the profile is already
						// saved, and the result is not affected.
						logger.error("Unable to upload file to server", e);
					} finally {
						if (fileManager != null) {
							fileManager.disconnect();
						}
					}
				}

				if (autologin) {
					// Set the appropriate values for login.
					super.userid = userid;
					super.password = password;
					result = super.performAction();
				} else {
					result = true;
				}
			}

			// Reached after a save or after the not-logged-in case, but not when an exception is
			// thrown.
			request.getSession(false).setAttribute(DO_NOT_VALIDATE_PASSWORD, Boolean.FALSE);
		}

		catch (CVDuplicateDataException e) {
			// Return user to the form so they can fix their data.
			values.add("userid", userid);
			values.add("firstname", firstname);
			values.add("lastname", lastname);
			values.add("email", email);
			values.add("passwordhint", passwordhint);

			// Duplicate types map to error codes: login to 1014, email to 1015, and
			// "login.email.multiple" (raised only by remote registration) to 5204.
			if (e.getDuplicateType() != null) {
				if (e.getDuplicateType().equalsIgnoreCase("login.user.duplicate")) {
					super.setExtraQueryString("&errorcode=1014");
					this.errors.add(new ActionError("duplicateuser", 1014));
				} else if (e.getDuplicateType().equalsIgnoreCase("login.email.duplicate")) {
					super.setExtraQueryString("&errorcode=1015");
					this.errors.add(new ActionError("duplicateuser", 1015));
				} else if (e.getDuplicateType().equalsIgnoreCase("login.email.multiple")) {
					super.setExtraQueryString("&errorcode=5204");
					this.errors.add(new ActionError("duplicateuser", SSPConstants.ERROR_MULTI_EMAIL));
				}
			}
			result = false;

		} catch (CVDatabaseException e) {
			e.appendLogInfo("Error saving user information to the database.");
			logger.error(e.loggedInfo());
			throw new JspException(e);

		} catch (CVXMLException e) {
			e.appendLogInfo("Error creating user extended properties document");
			logger.error(e.loggedInfo());
			throw new JspException(e);
		} catch (CRMODException e) {

			// A remote service failure is shown on the form as error 8004, with the entered values
			// echoed back.
			logger.error(" Error creating new contact in CRMOD", e);
			this.values.add("userid", userid);
			this.values.add("firstname", firstname);
			this.values.add("lastname", lastname);
			this.values.add("email", email);
			this.values.add("passwordhint", passwordhint);
			super.setExtraQueryString("&errorcode=8004");
			this.errors.add(new ActionError("crmodDown", SSPConstants.ERROR_CRMOD_DOWN));
			result = false;

		} catch (JspException e) {
			// Rethrown as it is, so the Throwable handler below does not wrap it a second time.
			logger.error(e);
			throw e;

		} catch (Throwable t) {
			logger.error("General Exception occurred saving user profile", t);
			throw new JspException(t);
		}
		return result;
	}

	/**
	 * Walks the uppercased key one step at a time and creates a CDATA element for each missing
	 * step; it returns the deepest element. For example, "profile/phone" checks "//PROFILE" and
	 * then "//PROFILE/PHONE". Because each query starts with "//", a step can match anywhere in
	 * the document, and the first match is used.
	 */
	private Node findExtendedAttribute(UserInformation user, String key) throws CVXMLException {
		if (logger.isDebugEnabled()) {
			logger.debug("\n\nfind extended attribute node with value: " + key);
		}

		String xpath = key.toUpperCase();
		StringBuffer newXpath = new StringBuffer("/");

		// On first use, the document is parsed from the user's first UserProperty.
		if (extendedAttributeDoc == null) {
			createExtendedAttributeXML(user);
		}

		Element newElt = extendedAttributeDoc.getDocumentElement();
		Element oldElt = null;
		String eltName = null;
		StringTokenizer eltTokenizer = new StringTokenizer(xpath, "/");
		while (eltTokenizer.hasMoreElements()) {
			eltName = (String) eltTokenizer.nextElement();
			newXpath.append("/");
			newXpath.append(eltName);

			if (logger.isDebugEnabled()) {
				logger.debug("processing node: " + newXpath.toString());
			}

			NodeList nl = XPathHelper.findNodesUsingExpression(newXpath.toString(), extendedAttributeDoc);
			if (nl.getLength() < 1) {
				if (logger.isDebugEnabled()) {
					logger.debug("node not found creating new node");
				}
				oldElt = newElt;
				// The missing element is appended under the element found or created for the
				// previous step.
				newElt = DOMHelper.addCDataElement(oldElt, eltName);
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("Node Found");
				}
				newElt = (Element) nl.item(0);
			}
		}
		return newElt;
	}

	/**
	 * Writes the first value into the element found for the key, and each further value into a new
	 * element with the same name appended to the same parent. For example, ["a","b"] gives two
	 * PHONE elements holding "a" and "b". Only same-name siblings after the element are removed,
	 * and an XML failure is logged at debug level only, leaving the document partly updated.
	 */
	private void setExtendedAttribute(UserInformation user, String key, NSArray valueArr) {
		String value = null;
		try {
			int count = valueArr.count();
			Element element = (Element) findExtendedAttribute(user, key);
			// the values stored before make way for the ones given now, each in an element of its own
			Node next = element.getNextSibling();
			while (next != null) {
				Node after = next.getNextSibling();
				if (next.getNodeName().equals(element.getNodeName())) {
					element.getParentNode().removeChild(next);
				}
				next = after;
			}

			for (int i = 0; i < count; i++) {
				value = (String) valueArr.objectAtIndex(i);
				if (i > 0) {
					element = DOMHelper.addCDataElement((Element) element.getParentNode(), element.getNodeName());
				}

				DOMHelper.setTextForElement(element, value);
			}
		} catch (CVXMLException e) {
			e.appendLogInfo("Unable to set specified extended user property.");
			e.appendLogInfo("XPath : " + key + " Value : " + value);
			if (logger.isDebugEnabled()) {
				logger.debug(e.loggedInfo(), e);
			}
		}
	}

	/**
	 * Parses the XML of the user's first UserProperty into extendedAttributeDoc; a null first
	 * property is reported as a CVXMLException. The error is logged and rethrown.
	 */
	private void createExtendedAttributeXML(UserInformation user) throws CVXMLException {
		try {

			NSArray extProps = user.userPropertyList();

			UserProperty prop = (UserProperty) extProps.objectAtIndex(0);

			if (prop == null) {
				throw new CVXMLException();
			}

			extendedAttributeDoc = DOMHelper.stringToDocument(prop.xmlContent(), true);

		} catch (CVXMLException e) {
			String errMsg = "Unable to create extended user properties xml document.";
			e.appendLogInfo(errMsg);
			logger.error(errMsg, e);
			throw e;
		}
	}

	/**
	 * Finds the remote contact tied to the session and sets its auto-password flag to "N", so the
	 * password no longer counts as generated. The password itself is not sent, and any failure is
	 * only logged.
	 */
	private void performPasswordUpdate() {

		try {
			// update password on CRMOD
			SSPContact contact = OracleOnDemandService.getInstance().getSSPUserFromSession(request);
			if (contact != null) {
				contact.setIqAutoPassword("N");
				contact = OracleOnDemandService.getInstance().updateContact(contact);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	/**
	 * Builds a contact of type "Customer" from the form fields, with a full name such as "Ann Lee"
	 * for "Ann" and "Lee", reset reminder "0" and the current date as the registration date. It
	 * then registers the contact and sends the validation email.
	 */
	private void performUserRegistrationInCRMOD() throws CVDuplicateDataException, CRMODException, Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("Perform user registration in CRMOD.");
		}
		try {
			SSPContact input = new SSPContact();
			input.setContactEmail(email);
			input.setDescription(Configuration.getStringForKey("DEFAULT_CONTACT_DESC"));
			input.setContactFirstName(firstname);
			input.setContactLastName(lastname);
			input.setContactType("Customer");
			input.setContactFullName(firstname + " " + lastname);
			input.setTimeZoneName(timeZoneName);
			if (autoPassword) {
				input.setIqAutoPassword("Y");
			} else {
				input.setIqAutoPassword("N");
			}
			input.setIqResetReminder("0");
			input.setIqRegistrationDate(CommonUtil.getCurrentDateAsString("MM/dd/yyyy HH:mm:ss"));

			// When manageCases is set, the request to manage cases travels as a note attached to
			// the contact.
			if (manageCases != null && (manageCases.equalsIgnoreCase("Y") || manageCases.equalsIgnoreCase("true"))) {
				SSPActivity activity = new SSPActivity();
				activity.setSubject("Additional Requests");
				activity.setDescription("I would like to manage cases");
				input.setNotes(new SSPActivity[] { activity });
			}
			// in case user is registered in crmod and trying to sign up again.
			if (contactid != null && !contactid.equals("")) {
				autologin = false;
				input.setContactId(contactid);
			}
			SSPContact contact = OracleOnDemandService.getInstance().registerSelfServiceUser(input);
			// The returned id replaces contactid, and performAction later stores it for the new
			// user. The login is set as the external id on the returned contact before that
			// contact is handed to the email sender.
			contactid = contact.getContactId();
			contact.setExternalSystemId(userid);
			if (logger.isDebugEnabled()) {
				logger.debug("Sending Email to " + contact.getContactEmail());
			}
			// The plain password is put on the request under "password" before the request is
			// passed to sendEmail.
			request.setAttribute("password", password);
			ValidateRegistrationEmail.sendEmail(contact, request);
		} catch (Exception e) {

			// The cause decides the outcome: a duplicate record means a duplicate login, too many
			// records means a duplicate email, and a failed send only sets an "Error" request
			// attribute so registration still completes. A CRMODException is replaced by a new
			// one, and any other exception is logged and rethrown.
			if (e.getCause() instanceof DuplicateRecordException) {
				throw new CVDuplicateDataException("", "login.user.duplicate");
			} else if (e.getCause() instanceof TooManyRecordsException) {
				throw new CVDuplicateDataException("", "login.email.multiple");
			} else if (e instanceof SendFailedException) {
				request.setAttribute("Error", "<strong>Your request has been received.</strong>. <br> However activation email could not be sent. Please contact our customer support.");
			} else if (e instanceof CRMODException) {
				throw new CRMODException();
			} else {
				logger.error(e.getMessage());
				throw e;
			}
		}
	}

	/**
	 * Does nothing when there is no contact for the session or no new zone; failures are only
	 * logged.
	 */
	private void updateTimeZone(String newTimeZone) {
		try {
			// update timezone on CRMOD

			SSPContact contact = OracleOnDemandService.getInstance().getSSPUserFromSession(request);
			if (contact != null && newTimeZone != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("Update the time zone " + newTimeZone);
				}
				contact.setTimeZoneName(newTimeZone);
				contact = OracleOnDemandService.getInstance().updateContact(contact);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Prints only the login, names and email; the passwords are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SSPEditProfileAction {\n");
		sb.append("userid = " + userid + ";\n");
		sb.append("firstname = " + firstname + ";\n");
		sb.append("lastname = " + lastname + ";\n");
		sb.append("email = " + email + ";\n");
		sb.append("}");

		return sb.toString();
	}

}
