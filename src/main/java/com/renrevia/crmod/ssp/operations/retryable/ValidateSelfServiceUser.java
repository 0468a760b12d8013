/*
 * Looks up a contact by id through the inherited gateway and keeps it for getValidSSPUser to
 * return after performAction has run. An empty id raises ApplicationException and a null lookup
 * raises UserNotFoundException, so performAction never stores a null contact. performAction logs
 * each failure, wraps system errors as CRMODException and other non-application errors as a plain
 * Exception. reInitForRetry clears the stored contact so a repeated run starts empty.
 */
package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.common.exception.UserNotFoundException;
import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;

import org.apache.log4j.Logger;

public class ValidateSelfServiceUser extends SSPOracleODAction {
	private static Logger log = Logger.getLogger(ValidateSelfServiceUser.class);
	private String contactId;
	private String password;
	private SSPContact validSSPUser = null;

	public ValidateSelfServiceUser(String contactId) throws CRMODException,
			Exception {
		this.contactId = contactId;
	}

	@Override
	public void reInitForRetry() {
		this.validSSPUser = null;
	}

	@Override
	public void performAction() throws CRMODException, Exception {
		try {
			// Assigned only when the lookup returns, so after any failure getValidSSPUser keeps
			// its earlier value.
			this.validSSPUser = validateSelfServiceUser(contactId);
		} catch (SystemException e) {
			log.error("System Error in CRMOD during Registration Process", e);
			throw new CRMODException(e.getMessage(), e);
		} catch (ApplicationException e) {
			log.error("Application Error in CRMOD during Registration Process",
					e);
			throw e;
		} catch (Exception e) {
			log.error("General Error during Registration Process", e);
			throw new Exception(e.getMessage(), e);
		}
	}

	public SSPContact getValidSSPUser() {
		return this.validSSPUser;
	}

	public SSPContact validateSelfServiceUser(String contactId)
			throws SystemException, ApplicationException, Exception {
		if (QueryUtil.isStringEmpty(contactId)) {
			throw new ApplicationException("Invalid ContactId");
		}
		SSPContact contact = this.gateway.getContactByContactId(contactId);
		if (contact == null) {
			throw new UserNotFoundException(
					"User does not exist in CRM On Demand");
		}

		return contact;
	}
}
