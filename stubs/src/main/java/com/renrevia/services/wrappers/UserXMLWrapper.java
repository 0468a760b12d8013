/*
 * Stand-in for the host platform's user form wrapper: collects a user's values and, in doSave, creates or
 * updates the UserInformation in the editing context. Values left unset (null) keep what the user has.
 */
package com.renrevia.services.wrappers;

import com.renrevia.model.Locale;
import com.renrevia.model.LookupCode;
import com.renrevia.model.SecurityRole;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserProperty;
import com.renrevia.model.XMLProperty;
import com.renrevia.model.XMLSchema;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.apache.log4j.Logger;

public class UserXMLWrapper {
	private static Logger logger = Logger.getLogger(UserXMLWrapper.class);

	private final boolean newUser;
	private UserInformation user;
	private String status;
	private Boolean adminUser;
	private Site selectedSite;
	private LookupCode emailType;
	private XMLSchema schema;
	private NSArray roleArray;
	private NSArray selectedRoles;
	private Locale selectedLocale;
	private XMLProperty property;
	private String xml;
	private String firstName;
	private String lastName;
	private String email;
	private String password;
	private String login;
	private String passwordHint;
	private String alias;
	private Boolean showEmail;
	private Boolean showName;
	private Boolean subscribeOnCreate;
	private Boolean subscribeOnReply;
	private Integer subscriptionSchedule;

	public UserXMLWrapper(boolean newUser) {
		this.newUser = newUser;
	}

	public void doSave(EOEditingContext ec, Site site) {
		if (user == null) {
			if (!newUser) {
				throw new IllegalStateException("No user to update");
			}
			user = new UserInformation();
			ec.insertObject(user);
		}
		Site userSite = selectedSite != null ? selectedSite : site;
		if (userSite != null && (newUser || selectedSite != null)) {
			user.takeValueForKey(userSite.referenceKey(), "site");
			if (user.valueForKey("views") == null) {
				user.takeValueForKey(new NSArray<String>(userSite.referenceKey()), "views");
			}
		}
		if (selectedRoles != null) {
			NSMutableArray<String> roleKeys = new NSMutableArray<String>();
			for (Object role : selectedRoles) {
				if (role != null) {
					roleKeys.add(((SecurityRole) role).referenceKey());
				}
			}
			user.takeValueForKey(roleKeys, "roles");
		}
		if (password != null && !password.isEmpty()) {
			user.takeValueForKey(UserInformation.encryptPassword(password), "passwordHash");
		}
		setIfGiven("firstName", firstName);
		setIfGiven("lastName", lastName);
		setIfGiven("email", email);
		setIfGiven("login", login);
		setIfGiven("passwordHint", passwordHint);
		setIfGiven("alias", alias);
		setIfGiven("status", status);
		setIfGiven("adminUser", adminUser);
		setIfGiven("locale", selectedLocale == null ? null : selectedLocale.code());
		setIfGiven("emailType", emailType == null ? null : emailType.code());
		setIfGiven("showEmail", showEmail);
		setIfGiven("showName", showName);
		setIfGiven("subscribeOnCreate", subscribeOnCreate);
		setIfGiven("subscribeOnReply", subscribeOnReply);
		setIfGiven("subscriptionSchedule", subscriptionSchedule);
		if (property != null) {
			property.takeValueForKey(user.guid(), "userID");
			if (xml != null) {
				property.setXmlContent(xml);
			}
			ec.insertObject(property);
		}
		logger.debug((newUser ? "Created " : "Updated ") + user + " (" + user.login() + ")");
	}

	private void setIfGiven(String key, Object value) {
		if (value != null) {
			user.takeValueForKey(value, key);
		}
	}

	public UserInformation user() {
		return user;
	}

	public void setUser(UserInformation user) {
		this.user = user;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAdminUser(boolean adminUser) {
		this.adminUser = adminUser;
	}

	public void setSelectedSite(Site selectedSite) {
		this.selectedSite = selectedSite;
	}

	public void setEmailType(LookupCode emailType) {
		this.emailType = emailType;
	}

	public void setSchema(XMLSchema schema) {
		this.schema = schema;
	}

	public void setRoleArray(NSArray roleArray) {
		this.roleArray = roleArray;
	}

	public void setSelectedRoles(NSArray selectedRoles) {
		this.selectedRoles = selectedRoles;
	}

	public void setSelectedLocale(Locale selectedLocale) {
		this.selectedLocale = selectedLocale;
	}

	public void setProperty(XMLProperty property) {
		this.property = property;
	}

	public XMLProperty createProperty(XMLSchema schema) {
		UserProperty newProperty = new UserProperty();
		if (schema != null) {
			newProperty.takeValueForKey(schema.guid(), "schema");
		}
		return newProperty;
	}

	public void addProperty(EOEditingContext ec, XMLProperty property) {
		ec.insertObject(property);
	}

	public void setXML(String xml) {
		this.xml = xml;
	}

	public String xml() {
		return xml;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String login() {
		return login;
	}

	public void setPasswordHint(String passwordHint) {
		this.passwordHint = passwordHint;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	public void setShowEmail(boolean showEmail) {
		this.showEmail = showEmail;
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}

	public void setSubscribeOnCreate(boolean subscribeOnCreate) {
		this.subscribeOnCreate = subscribeOnCreate;
	}

	public void setSubscribeOnReply(boolean subscribeOnReply) {
		this.subscribeOnReply = subscribeOnReply;
	}

	public void setSubscriptionSchedule(Integer subscriptionSchedule) {
		this.subscriptionSchedule = subscriptionSchedule;
	}
}
