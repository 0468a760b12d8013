/*
 * Makes sure each GET through the index servlet has a CRM On Demand contact in the session under
 * "crmoduser" before the inherited processing runs. SSPLoginAction stores that attribute after
 * login. When it is missing, the session's "user" primary key is turned into a UserInformation,
 * its contact id is looked up, and OracleOnDemandService is asked for the contact, which is then
 * stored for later requests.
 */
package com.renrevia.client.controller;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.model.EOFactory;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserKeyValues;
import com.renrevia.services.ldapservices.SSPUserSynchronization;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSDictionary;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Extending from Index.java by subclassing.
 * 
 *
 */
public class SSPIndex extends Index {
	private static final long serialVersionUID = 1L;

	public static Logger logger = Logger.getLogger(SSPIndex.class);

	@Override
	protected void doGetProcessing(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		// getSession() creates a session when none exists, so the sync step always has one to
		// read.
		HttpSession session = req.getSession();
		// The user from CRMOD gets saved in session as 'crmoduser'
		synchronizeWithCRMOD(session);
		// Runs after the sync, so the inherited handling already sees the contact in the session.
		super.doGetProcessing(req, resp);
	}

	/**
	 * Sets or synchronizes the user between renrevia and crm-od.
	 * 
	 * @param session
	 */
	private void synchronizeWithCRMOD(HttpSession session) {
		logger.debug("Synchronizing user details with CRMOD.");
		SSPContact contact = (SSPContact) session.getAttribute("crmoduser");
		if (contact == null) {
			Object userPrimaryKey = session.getAttribute("user");
			if (userPrimaryKey != null) {
				 UserInformation user = (UserInformation) EOFactory.objectForPrimaryKey((NSDictionary)userPrimaryKey,"UserInformation");
				EOEditingContext ec = EOFactory.editingContext();
				UserKeyValues contactId = SSPUserSynchronization.getContactId(ec,user);
				
				// A user with no stored contact id gets no "crmoduser" entry, so the lookup is
				// repeated on each request.
				if( contactId==null) return;
				try {
		        	contact = OracleOnDemandService.getInstance().validateSelfServiceUser(contactId.value());
				} 	catch (CRMODException e) {
		            logger.error(" Error while getting contact from crmod",e);
		        }
				catch (Exception e) 
				{
					logger.error(e.getMessage(),e);
				}
				// If the service call threw, contact is still null, and storing null acts as
				// removing the attribute, so the next request tries again.
				session.setAttribute("crmoduser", contact);
			}
		}
	}
}
