package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Create Service Requests with additional fields.
 */
public class CreateServiceRequest2WithAdditionalFields extends SSPOracleODAction {

	/**
	 * Logging instance for CreateServiceRequest2WithAdditionalFields
	 */
	private static Logger log = Logger.getLogger(CreateServiceRequest2WithAdditionalFields.class);
	
	/**
	 * Holds SSPCase2 instance that needs to be created on CRMOD
	 */
	private SSPCase2 serviceRequest = null;
	
	/**
	 * Holds created SSPCase2 instance on CRMOD
	 */
	private SSPCase2 createdServiceRequest = null;
	
	/**
	 * Constructor of CreateServiceRequest2WithAdditionalFields with new SSPCase2 instance as parameter
	 * 
	 * @param serviceRequest -SSPCase2 instance that needs to be created on CRMOD
	 * @throws CRMODException
	 * @throws Exception
	 */
	public CreateServiceRequest2WithAdditionalFields(SSPCase2 serviceRequest) throws CRMODException,Exception{
		this.serviceRequest = serviceRequest;
	}
	
	/**
	 * Re Initialize createdServiceRequest, created SSPCase2 instance on CRMOD 
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		createdServiceRequest = null;
	}
	
	/**
	 * Creates a Service request in CRMOD  by using required or optional custom fields.
	 * @throws CRMODException
	 * @throws Exception
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try {
            createdServiceRequest = gateway.createServiceRequest2WithAdditionalFields(serviceRequest);	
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
	 * Retrieves the created SSPCase2 instance on CRMOD
	 * 
	 * @return SSPCase2 -created SSPCase2 instance on CRMOD
	 */
	public SSPCase2 getCreatedServiceRequest2WithAdditionalFields() {
		return createdServiceRequest;
	}
	
	
}
