package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Contacts by Email Address.
 */
public class GetContactsByEmailAddress extends SSPOracleODAction {

	/**
	 * Logging instance for GetContactsByEmailAddress
	 */
	private static Logger log = Logger.getLogger(GetContactsByEmailAddress.class);
	
	/**
	 * Holds Email address to retrieve SSPContact information
	 */
	private String email= "";
	
	/**
	 * Holds SSPContact information retrieved based on Email address
	 */
	private SSPContact[] contacts = null;

	/**
	 * Creates a GetContactsByEmailAddress retryable instance.
	 * 
	 * @param email -Email address to retrieve SSPContact information
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetContactsByEmailAddress(String email)throws CRMODException, Exception{
		this.email = email;
	}
	
	/**
	 * Re Initialize the SSPContact information retrieved by Email address
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		contacts = null;		
	}
	
	/**
	 * Retrieves the contacts for the provided Email address.
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try{
			contacts = gateway.getContactListByEmail(email);		
		}catch(SystemException ex){
			log.error("System Error while retrieving accounts in Oracle On Demand",ex);
			throw new CRMODException(ex.getMessage(),ex);
		}
		catch (ApplicationException e) {
			log.error("Application Error while retrieving accounts in Oracle On Demand",e);
			throw  e;		
		}catch (Exception e) {
			log.error("General Error while retrieving accounts in Oracle On Demand",e);
			throw  e;	
		}
	}

	/**
	 * Retrieves the SSPContact information by email address
	 * 
	 * @return SSPContact[] -information retrieved based on Email address
	 */
	public SSPContact[] getContactByEmailAddress() {
		return contacts;
	}

}
