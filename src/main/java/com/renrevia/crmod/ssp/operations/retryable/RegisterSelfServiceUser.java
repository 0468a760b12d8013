package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.common.exception.TooManyRecordsException;
import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;
import com.renrevia.foundation.exceptions.CVSecurityException;

import org.apache.log4j.Logger;

/**
 * This class is to register new user in self service with CRMOD if not exist
 * 
 */
public class RegisterSelfServiceUser extends SSPOracleODAction {
	private static Logger logger = Logger.getLogger(RegisterSelfServiceUser.class);
	
	private SSPContact newSSPUser 		= null;
	private SSPContact registeredSSPUser    = null;
    
    public RegisterSelfServiceUser(SSPContact newSSPUser) throws CRMODException, Exception{
    	this.newSSPUser = newSSPUser;
    }

    public void reInitForRetry() {
    	registeredSSPUser = null;
    }

    /**
     * If a contact id is given, that contact is updated. Otherwise contacts are matched by email.
     * Either way, the saved contact is then re-read by id, and a null re-read fails registration.
     */
    public void performAction() throws CRMODException, Exception {
    	try{
    	    logger.debug("contact id : " + this.newSSPUser.getContactId());
    	    // updating contact based on contact ID.
    	    if(!QueryUtil.isStringEmpty(this.newSSPUser.getContactId())){
    	    	logger.debug("Contact Id available, Updating contact..." + this.newSSPUser.getContactId());
    	    	SSPContact contact = this.gateway.getContactByContactId(this.newSSPUser.getContactId());
    	    	this.updateContact(contact);
    	    }else{
    	    	logger.debug("Contact Id is not available, fetch matched CRMOD contact by email, firstname and lastname. If not found, will create one.");
				SSPContact[] contactsWithSameEmailId = this.gateway.getContactListByEmail(this.newSSPUser.getContactEmail());
				// A null result means no contact has this email, so a new contact is created.
				if(contactsWithSameEmailId!=null){
				    this.handleUserRegByEmail(contactsWithSameEmailId);
				}else{
					this.createNewContact();
				}		
	   	    }
    	    // Re-reads the saved contact so that the returned user is what the gateway holds, not
    	    // the raw create or update response.
    	    this.registeredSSPUser = this.gateway.getContactByContactId(this.registeredSSPUser.getContactId());
    	    if(this.registeredSSPUser == null){
    	    	throw new ApplicationException("Registration process failed");
    	    }
    	}catch (SystemException e) {
			logger.error("System Error in CRMOD during Registration Process",e);
			throw new CRMODException(e.getMessage(),e);
		}catch (ApplicationException e) {
			logger.error("Application Error in CRMOD during Registration Process",e);
			throw e;
		}catch(Exception e){
			logger.error("General Error during Registration Process",e);
			throw e;
		}
    }
    /**
     * New contacts start as "Registration in process", with role and type taken from the
     * configured defaults.
     */
    private void createNewContact() throws CVSecurityException, Exception{
    	this.newSSPUser.setIqStatus("Registration in process");
    	this.newSSPUser.setIqUserRole(Configuration.getStringForKey("DEFAULT_CRMOD_USER_ROLE"));
    	this.newSSPUser.setIqUserType(Configuration.getStringForKey("DEFAULT_CRMOD_USER_TYPE"));
    	this.registeredSSPUser= this.gateway.createContact(this.newSSPUser);
    }

    /**
     * Existing role and type are kept, and only null or empty ones are filled from configuration.
     * Password and time zone always come from the new registration.
     */
    private void updateContact(SSPContact contact)
	throws CVSecurityException, Exception {
	contact.setIqStatus("Registration in process");
	if (contact.getIqUserRole() == null
		|| "".equals(contact.getIqUserRole())) {
	    contact.setIqUserRole(Configuration.getStringForKey("DEFAULT_CRMOD_USER_ROLE"));
	}
	if (contact.getIqUserType() == null
		|| "".equals(contact.getIqUserType())) {
	    contact.setIqUserType(Configuration.getStringForKey("DEFAULT_CRMOD_USER_TYPE"));
	}
	contact.setIqAutoPassword(newSSPUser.getIqAutoPassword());
	contact.setTimeZoneName(newSSPUser.getTimeZoneName());
	this.registeredSSPUser = this.gateway.updateContact(contact);
    }
    
    private void handleUserRegByEmail(SSPContact[] contactsWithSameEmailId) throws CVSecurityException, Exception, TooManyRecordsException{
    	logger.debug("No of Contacts with same emailid->"+contactsWithSameEmailId.length);
	    // With exactly one match, that contact is updated whatever its name.
	    if (contactsWithSameEmailId.length == 1) {
		logger.debug("Only one user, so updating the same...");
		this.updateContact(contactsWithSameEmailId[0]);
	    } else if (contactsWithSameEmailId.length > 1) {
		// Only "Y", trimmed and case-sensitive, allows registration to go on when several contacts
		// share the email. Any other value, or a missing key, throws TooManyRecordsException with
		// the configured message.
		String createNewContactOnMultEmail = Configuration.getStringForKey("RULE_CREATENEW_ON_MULT_EMAIL");
		if (createNewContactOnMultEmail
			!= null && createNewContactOnMultEmail.trim().equals(
					"Y")) {
		    logger.debug("Multiple Users, so creating a new one...");
		    SSPContact existContact = null;
		    // The first contact whose first and last names both match exactly is reused. If there
		    // is none, a new contact is created.
		    for (SSPContact contact : contactsWithSameEmailId) {
			if (newSSPUser.getContactFirstName().equals(
				contact.getContactFirstName())
				&& newSSPUser.getContactLastName().equals(
					contact.getContactLastName())) {
			    existContact = contact;
			    break;
			}
		    }
		    if (existContact != null) {
			this.updateContact(existContact);
		    }else{
		    	this.createNewContact();
		    }
		}else{
			throw new TooManyRecordsException(Configuration.getStringForKey("ERROR_MULTI_USER_EXISTS"));
		}
	    }	
    }
    
    public SSPContact getRegisteredUser(){
    	return this.registeredSSPUser;
    }

}
