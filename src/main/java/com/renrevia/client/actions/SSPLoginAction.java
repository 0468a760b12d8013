package com.renrevia.client.actions;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.model.EOFactory;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserKeyValues;
import com.renrevia.services.ldapservices.SSPSessionTool;
import com.renrevia.services.ldapservices.SSPUserSynchronization;
import com.webobjects.eocontrol.EOEditingContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * This one is extendd from renrevia LoginAction which is responsible for
 * 
 * (1) Authenciating a Self Service user, by querying the IM, WILMA and UNID
 * data stroe in the following order
 * 
 * Get user from the IM and check the roles. If role is right go ahead with
 * WILMA or UNID auth. flow provided by Renrevia. If all authenication passes then
 * create an http session that contains the contactID in CRMOD.
 * 
 * (2) Note that in this approach it is assumed that the contact is created
 * already in IM, then only it goes to step 1. otherwise he will not be able to
 * login.
 * 
 * 
 * 
 */
public class SSPLoginAction extends LoginAction {

	/**
	 * Login action for self-service users. A user must be found and active in IM and then pass the
	 * remote login before any session data is set.
	 */
	public static Logger logger = Logger.getLogger(SSPLoginAction.class);

	/**
	 * To-Do: Implement AutoSync if the contact does not exists in IM if the
	 * contact found in CRM-OD
	 */
	public boolean performAction() throws JspException {
		logger.debug("Performing SSPLoginAction.");
		boolean result = false;
		if (initializationFailed) {
			logger.debug("Initialization failed during init()");
			throw new JspException(initFailureMsg);
		}
		HttpServletRequest request = getServletRequest();

		// This is set before the IM lookup so the flag is on the request even when the lookup
		// throws.
		request.setAttribute("SSP", "true");

		// Get user from im database
		UserInformation user = null;
		try {
			EOEditingContext ec = EOFactory.editingContext();
			// The IM lookup uses the trimmed user id and password. The remote login below receives
			// them as entered.
			user = UserInformation.userWithLoginNameAndPassword(ec, super.getSite(), userid.trim(), password.trim());

			logger.debug("Get user for SSP Login [user info] " + user);
			// Flag to indicate that the SSP login has occurred...
			request.setAttribute("SSP", "true");
			if (user != null && user.isActive()) {
				request.setAttribute("USER_INFO", user);
				logger.debug("USER_INFO is set successfully");
				UserKeyValues contactId = SSPUserSynchronization.getContactId(ec, user);
				// Adding the contact id to a request attribute so that the
				// frontController can get the value to put on the session
				// (can't put it on the session directly because userInfo and
				// other entries in the session are being reset after the call
				// to base.performAction)
				// why because entire session is reset.
				if (contactId != null) {
					request.setAttribute("contactid", contactId.value());
				}
			}
		} catch (Exception ee) {
			// A failure is only logged. The user keeps whatever value it had, so a null here leads
			// to the error branch below.
			logger.error("Error in SSP Login Action............" + ee.getMessage(), ee);
		}
		// If the user is a valid user account from IM then do WILMA or UNID
		// authentication
		if (user != null) {
			logger.debug("IM authentication passed, continue to remote authentication.");
			// This replaces user. An inactive IM user still reaches this call, but a null or
			// inactive result ends in the error branch.
			user = performLoginAction(userid, password, domain, super.getSite(), super.getLocale(),
					getServletContext().getInitParameter("WOAppMode"), request);
		}
		if (user != null && user.isActive()) {
			result = true;
			SSPContact sspContact = SSPSessionTool.getInstance().getUser(userid.trim());
			// getSession(false) creates no session. Without one, login still succeeds, but
			// crmoduser is not stored and loginToken is not removed.
			HttpSession sessionToUse = request.getSession(false);
			if (sessionToUse != null) {
				// Store the user into the session.
				if (sspContact != null) {
					sessionToUse.setAttribute("crmoduser", sspContact);
				}
				// at this point the login token is not valid anymore
				// remove it from the session
				sessionToUse.removeAttribute("loginToken");
			} else {
				if (logger.isDebugEnabled())
					logger.debug("No http session found or session is invalid.");
			}
		} else {
			// Every failure carries error 5000. An inactive account also gets 1003, both in the
			// error list and in the query string.
			super.appendToExtraQueryString("&errorcode=5000");
			errors.add(new ActionError(5000));
			if (user != null && !user.isActive()) {
				errors.add(new ActionError(1003));
				super.appendToExtraQueryString("&errorcode=1003");
				values.add("userid", userid);
			} else {
				values.add("userid", userid);
			}
		}
		return result;
	}
}
