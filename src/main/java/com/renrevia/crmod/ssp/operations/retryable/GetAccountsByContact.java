package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Accounts by contact to Oracle on demand.
 */
public class GetAccountsByContact extends SSPOracleODAction {
	
	/**
	 * Logging instance for GetAccountsByContact
	 */
	private static Logger log = Logger.getLogger(GetAccountsByContact.class);
	
	/**
	 * Holds SSPContact instance information
	 */
	private SSPContact contact = null;
	
	/**
	 * Holds accounts retrieved for provided SSPContact instance information
	 */
	private Map<String,String> accounts = null;
	
	/**
	 * Constructor of GetAccountsByContact with contact as parameter
	 * 
	 * @param contact -SSPContact instance
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetAccountsByContact(SSPContact contact) throws CRMODException,Exception{
		this.contact = contact;
	}
	
	/**
	 * Re Initialize accounts retrieved for provided SSPContact instance information
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		 accounts = null;		
	}
	
	/**
	 * Retrieves accounts by contact information provided
	 */
	@Override
	public void performAction()throws CRMODException, Exception {
		try{

			accounts = gateway.getAccountsByContact(this.contact);
		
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
	 * Retrieves accounts retrieved for provided SSPContact instance information
	 * 
	 * @return Map<String,String> -the accounts retrieved for provided SSPContact instance information
	 */
	public Map<String, String> getAccountList() {
		return accounts;
	}	

}
