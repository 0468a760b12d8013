package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Service Request with additional fields.
 */
public class GetServiceRequest2WithAdditionalFields extends SSPOracleODAction {

	/**
	 * Logging instance for GetServiceRequest2WithAdditionalFields
	 */
	private static Logger log = Logger.getLogger(GetServiceRequest2WithAdditionalFields.class);
	
	/**
	 * Holds SSPCase2 instance data retrieved from CRMOD
	 */
	private SSPCase2 serviceRequest = null;
	
	/**
	 * Holds SR query instance information followed in CRMOD
	 */
	private SSPQueryCase2 sr = null;
	
	/**
	 * Holds account identifiers used in SR query on CRMOD
	 */
	private List<String> accountIds = null;
	
	/**
	 * Constructor of GetServiceRequest2WithAdditionalFields with query SR instance
	 * 
	 * @param sr -SSPQueryCase2 instance for query information followed in CRMOD
	 * @param accountIds -account identifiers used in SR query on CRMOD
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetServiceRequest2WithAdditionalFields(SSPQueryCase2 sr, List<String> accountIds) throws CRMODException,Exception{	
			this.sr = sr;
			this.accountIds = accountIds;		
	}
	
	/**
	 * Re Initialize SSPCase2 instance data retrieved from CRMOD 
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		serviceRequest = null;		
	}
	
	
	/**
	 * Gets the details of a specified Service request by using additional fields.
	 * @throws CRMODException
	 * @throws Exception
	 */
	@Override
	public void performAction() throws CRMODException, Exception
	{
		try{

			serviceRequest = gateway.getServiceRequest2WithAdditionalFields(this.sr, accountIds);	
			
		}catch(SystemException ex){
			log.error("System Error while searching Service Requests with additional fields in Oracle Ondemand",ex);
			throw new CRMODException(ex);
		} catch (ApplicationException e) {
			log.error("Application Error while searching Service Requests with additional fields in Oracle Ondemand",e);
			throw  new Exception(e);		
		}catch (Exception e) {
			log.error("General Error while searching Service Requests with additional fields in Oracle Ondemand" , e);
			throw  new Exception(e);		
		}
		
	}

	/**
	 * Retrieves the SSPCase2 instance details retrieved from CRMOD
	 * 
	 * @return SSPCase2 -SSPCase2 instance details retrieved from CRMOD
	 */
	public SSPCase2 getServiceRequest2WithAdditionalFields(){
		return serviceRequest;
	}	
}
