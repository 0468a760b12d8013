package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Contacts by UserId.
 */
public class GetContactByUserId extends SSPOracleODAction {

	/**
	 * Logging instance for GetContactByUserId
	 */
	private static Logger log = Logger.getLogger(GetContactByUserId.class);
	
	/**
	 * Holds userId to retrieve SSPContact information
	 */
	private String userId = "";
	
	/**
	 * Holds SSPContact information retrieved based on userId
	 */
	private SSPContact contact = null;

	/**
	 * Creates a GetContactByUserId retryable instance.
	 * 
	 * @param userId -userId to retrieve SSPContact information
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetContactByUserId(String userId)throws CRMODException, Exception{
		this.userId = userId;
	}
	
	/**
	 * Re Initialize the SSPContact information retrieved by userId
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		contact = null;		
	}
	
	/**
	 * Retrieves the contact for the provided userId.
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try{
			contact = gateway.getContactByUserId(userId);		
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
	 * Retrieves the SSPContact information by UserId
	 * 
	 * @return SSPContact -information retrieved based on UserId
	 */
	public SSPContact getContactByUserId() {
		return contact;
	}

}
