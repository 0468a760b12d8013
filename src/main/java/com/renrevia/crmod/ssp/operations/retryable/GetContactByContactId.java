package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Contact by contact ID.
 */
public class GetContactByContactId extends SSPOracleODAction {

	/**
	 * Logging instance for GetContactByContactId
	 */
	private static Logger log = Logger.getLogger(GetContactByContactId.class);
	
	/**
	 * Holds contact ID to retrieve contact information for CRMOD 
	 */
	private String contactId = "";
	
	/**
	 * Holds contact information based on provided contact ID 
	 */
	private SSPContact contact = null;

	/**
	 * Creates a GetContactByContactId retryable instance.
	 * 
	 * @param contactId -contact ID to retrieve contact information for CRMOD
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetContactByContactId(String contactId)throws CRMODException, Exception{
		this.contactId = contactId;
	}
	
	/**
	 * Re Initialize the contact retrieved from CRMOD
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		contact = null;		
	}
	
	/**
	 * Retrieves contact information based on contact ID provided.
	 * 
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try{

			contact = gateway.getContactByContactId(this.contactId);
		
		}catch(SystemException ex){
			log.error("System Error while retrieving contact in Oracle On Demand",ex);
			throw new CRMODException(ex.getMessage(),ex);
		}
		catch (ApplicationException e) {
			log.error("Application Error while retrieving contact in Oracle On Demand",e);
			throw  e;		
		}catch (Exception e) {
			log.error("General Error while retrieving contact in Oracle On Demand",e);
			throw  e;	
		}
	}

	/**
	 * Retrieves the SSPContact based on contact ID provided
	 * 
	 * @return SSPContact -contact information based on contact ID provided
	 */
	public SSPContact getContactByContactId() {
		return contact;
	}	

}
