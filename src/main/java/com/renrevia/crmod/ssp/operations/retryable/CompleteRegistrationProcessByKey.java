package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;
import com.renrevia.foundation.utilities.CVEncryption;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Complete Registration request to oracle on demand.
 */
public class CompleteRegistrationProcessByKey extends SSPOracleODAction {
	
	/**
	 * Logging instance for CompleteRegistrationProcessByKey
	 */
	private static Logger log = Logger.getLogger(CompleteRegistrationProcessByKey.class);
	
	/**
	 * Holds first part of key that needs to be validated for complete registration in CRMOD
	 */
	private String keyPair1 = null;
	
	/**
	 * Holds second part of key that needs to be validated for complete registration in CRMOD
	 */
	private String keyPair2	= null;

	/**
	 * Holds provided SSPContact information to activate user in CRMOD on successful registration
	 */
	private SSPContact sspUserByKey = null;
	
	/**
	 * Creates a CompleteRegistrationProcessByKey retryable instance.
	 * 
	 * @param key1 -The first part of Key validated during complete registration
	 * @param key2 -The second part of key validated during complete registration
	 * @throws CRMODException
	 * @throws Exception
	 */
	public CompleteRegistrationProcessByKey(String key1, String key2)throws CRMODException,Exception{
		keyPair1 = key1;
		keyPair2 = key2;
	}
	
	/**
	 * Re Initialize variables for Registration request to oracle on demand
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		 sspUserByKey = null;
	}
	
	/**
	 * Activates user status in CRMOD on successful registration process.
	 * 
	 * @throws CRMODException
	 * @throws Exception
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try {
			if(QueryUtil.isStringEmpty(keyPair1)){
				
				throw new ApplicationException("Invalid Input, Cannot complete registration");
			}	
			if(QueryUtil.isStringEmpty(keyPair2)){
				
				throw new ApplicationException("Invalid Input, Cannot complete registration");
			}	
			String contactId = CVEncryption.decryptResource(keyPair1);
			// the second key carries the e-mail address of the contact that the first key names
			String email = CVEncryption.decryptResource(keyPair2);
			SSPContact user = OracleOnDemandService.getInstance().validateSelfServiceUser(contactId);
			if(!email.equalsIgnoreCase(user.getContactEmail())){
				throw new ApplicationException("Invalid Input, Cannot complete registration");
			}
			String userStatus = user.getIqStatus();
			if(!userStatus.trim().equals("Approved")){
				user.setIqStatus("Approved");//activate the user
				user = gateway.updateContact(user);
			}

			sspUserByKey = gateway.getContactByContactId(user.getContactId());
			
			if(sspUserByKey==null){
				throw new ApplicationException("Failed to activate new registration for "+user.getContactId());
			}
			
						
		}catch(SystemException ex){
			log.error("System Error in CRMOD during Registration Process",ex);
			throw new CRMODException(ex.getMessage(),ex);
		} catch (ApplicationException e) {
			log.error("Application Error in CRMOD during Registration Process",e);
			throw e;
		}catch (Exception e) {
			log.error("General Error during Registration Process",e);
			throw e;
		}

	}

	/**
	 * Retrieves the activated user in CRMOD
	 * 
	 * @return SSPContact -Object of activated user in CRMOD
	 */
	public SSPContact getUser() {
		return sspUserByKey;
	}
}
