package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Create Service Requests to Oracle on demand.
 */
public class CreateServiceRequest extends SSPOracleODAction {

	/**
	 * Logging instance for CreateServiceRequest
	 */
	private static Logger log = Logger.getLogger(CreateServiceRequest.class);
	
	/**
	 * Holds SSPCase instance that needs to be created on CRMOD
	 */
	private SSPCase serviceRequest = null;
	
	/**
	 * Holds created SSPCase instance on CRMOD
	 */
	private SSPCase createdServiceRequest = null;
	
	/**
	 * Creates a CreateServiceRequest retryable instance.
	 * 
	 * @param serviceRequest -SSPCase instance that needs to be created on CRMOD
	 * @throws CRMODException
	 * @throws Exception
	 */
	public CreateServiceRequest(SSPCase serviceRequest) throws CRMODException,Exception{
		this.serviceRequest = serviceRequest;
	}
	
	/**
	 * Re Initialize createdServiceRequest, created SSPCase instance on CRMOD 
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		createdServiceRequest = null;
	}
	
	/**
	 *  Creates a Service request in CRMOD  by using required or optional custom fields.
	 *  @throws CRMODException
	 *  @throws Exception
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try {
			createdServiceRequest = gateway.createServiceRequest(this.serviceRequest);
			
		}catch(SystemException ex){
			log.error("System Error while creating Service Requests in Oracle Ondemand",ex);
			throw new CRMODException(ex.getMessage(), ex);
		} catch (ApplicationException e) {
			log.error("Application Error while creating Service Requests in Oracle Ondemand",e);
			throw  e;	
		}catch (Exception e) {
			log.error("General Error while creating Service Requests in Oracle Ondemand" , e);
			throw new Exception(e.getMessage(),e);
		}
	}

	/**
	 * Retrieves the created SSPCase instance on CRMOD
	 * 
	 * @return SSPCase -created SSPCase instance on CRMOD
	 */
	public SSPCase getCreatedServiceRequest() {
		return createdServiceRequest;
	}
	
	
}
