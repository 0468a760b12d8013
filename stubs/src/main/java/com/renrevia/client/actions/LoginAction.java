/*
 * Stand-in for the host platform's sign-in action. performLoginAction builds the sign-in fields
 * with the configured field builder plus USER_ID, PASSWORD and DOMAIN, asks the configured
 * authenticator (both named in platform.properties), finds the user it accepts (creating a user
 * signed in remotely by the CRM) and, for an active user, starts a new session whose "user"
 * attribute holds the user's primary key.
 */
package com.renrevia.client.actions;

import com.renrevia.foundation.utilities.Application;
import com.renrevia.infra.IUser;
import com.renrevia.infra.security.FieldValue;
import com.renrevia.infra.security.IUpdatableUserAuthenticator;
import com.renrevia.infra.security.RenreviaAuthenticationException;
import com.renrevia.model.EOFactory;
import com.renrevia.model.Locale;
import com.renrevia.model.SecurityRole;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.services.ldapservices.IFieldBuilder;
import com.renrevia.services.uploads.MultiPartRequest;
import com.renrevia.services.wrappers.UserXMLWrapper;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class LoginAction extends ActionBase {
	private static final Logger logger = Logger.getLogger(LoginAction.class);

	protected String userid;
	protected String password;
	protected String domain;
	protected boolean initializationFailed = false;
	protected String initFailureMsg = null;

	@Override
	public void setUp(HttpServletRequest request, ServletContext servletContext, Site site, Locale locale,
			MultiPartRequest multiPartRequest) {
		super.setUp(request, servletContext, site, locale, multiPartRequest);
		domain = site == null ? null : site.referenceKey();
	}

	@Override
	public void init() {
		userid = request.getParameter("userid") == null ? "" : request.getParameter("userid");
		password = request.getParameter("password") == null ? "" : request.getParameter("password");
	}

	/**
	 * Signs in with the form's user id and password.
	 */
	public boolean performAction() throws JspException {
		if (initializationFailed) {
			throw new JspException(initFailureMsg);
		}
		UserInformation user = performLoginAction(userid, password, domain, getSite(), getLocale(),
				getServletContext().getInitParameter("WOAppMode"), getServletRequest());
		if (user != null && user.isActive()) {
			return true;
		}
		appendToExtraQueryString("&errorcode=5000");
		errors.add(new ActionError(5000));
		values.add("userid", userid);
		return false;
	}

	/**
	 * Returns the user the authenticator accepted (an inactive one is returned but not signed in),
	 * or null when the sign-in fails.
	 */
	public UserInformation performLoginAction(String userid, String password, String domain, Site site, Locale locale,
			String appMode, HttpServletRequest request) throws JspException {
		IUser accepted;
		try {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			IFieldBuilder builder = (IFieldBuilder) Class.forName(Application.getRepositoryProperty("fieldbuilder.class"))
					.getDeclaredConstructor().newInstance();
			builder.buildFieldValue(fields, request);
			if (userid != null) {
				fields.put("USER_ID", userid);
			}
			if (password != null) {
				fields.put("PASSWORD", password);
			}
			fields.put("DOMAIN", domain);
			List<FieldValue> fieldValues = new ArrayList<FieldValue>();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				fieldValues.add(new FieldValue(field.getKey(), field.getValue()));
			}
			IUpdatableUserAuthenticator authenticator = (IUpdatableUserAuthenticator) Class
					.forName(Application.getRepositoryProperty("authenticator.class")).getDeclaredConstructor().newInstance();
			accepted = authenticator.authenticate(fieldValues.toArray(new FieldValue[0]), null, System.currentTimeMillis());
		} catch (RenreviaAuthenticationException e) {
			logger.info("Sign-in refused for " + userid + ": " + e.getMessage());
			return null;
		} catch (Exception e) {
			throw new JspException(e);
		}
		if (accepted == null) {
			return null;
		}
		EOEditingContext ec = EOFactory.editingContext();
		NSArray<UserInformation> users = UserInformation.userWithIDInSite(ec, site, accepted.getUserId());
		UserInformation user;
		if (users != null && users.count() == 1) {
			user = users.objectAtIndex(0);
		} else if (users == null || users.count() == 0) {
			user = createRemoteUser(ec, site, locale, accepted);
		} else {
			logger.error("More than one user signs in as " + accepted.getUserId());
			return null;
		}
		if (user.isActive()) {
			HttpSession old = request.getSession(false);
			if (old != null) {
				old.invalidate();
			}
			HttpSession session = request.getSession(true);
			session.setAttribute("user", EOFactory.primaryKeyForObject(user));
			session.setAttribute("isadmin", Boolean.valueOf(user.isAdminUser()));
		}
		return user;
	}

	/**
	 * A user the CRM signed in who has no account here yet, with the roles (R_*) the authenticator
	 * granted.
	 */
	private UserInformation createRemoteUser(EOEditingContext ec, Site site, Locale locale, IUser accepted) {
		NSMutableArray<SecurityRole> roles = new NSMutableArray<SecurityRole>();
		for (String granted : accepted.getRoles()) {
			SecurityRole role = granted.startsWith("R_") ? SecurityRole.roleWithReferenceKey(ec, granted.substring(2)) : null;
			if (role != null) {
				roles.add(role);
			}
		}
		if (roles.isEmpty()) {
			roles.add(site.defaultSecurityRole());
		}
		String[] names = (accepted.getDisplayName() == null ? "" : accepted.getDisplayName().replace("null", "").trim()).split(" ", 2);
		UserXMLWrapper wrapper = new UserXMLWrapper(true);
		wrapper.setLogin(accepted.getUserId());
		wrapper.setFirstName(names[0]);
		wrapper.setLastName(names.length > 1 ? names[1].trim() : "");
		wrapper.setEmail(accepted.getEmailAddress());
		wrapper.setPassword(UUID.randomUUID().toString());
		wrapper.setStatus("Y");
		wrapper.setSelectedSite(site);
		wrapper.setRoleArray(roles);
		wrapper.setSelectedRoles(roles);
		wrapper.setSelectedLocale(locale);
		wrapper.doSave(ec, site);
		ec.saveChanges();
		logger.info("Created remote user " + accepted.getUserId());
		return wrapper.user();
	}
}
