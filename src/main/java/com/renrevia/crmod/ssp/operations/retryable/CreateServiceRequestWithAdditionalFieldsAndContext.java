package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Create Service Requests with Additional fields and Context related to solutions.
 */
public class CreateServiceRequestWithAdditionalFieldsAndContext extends SSPOracleODAction {

	/**
	 * Logging instance for CreateServiceRequestWithAdditionalFieldsAndContext
	 */
	private static Logger log = Logger.getLogger(CreateServiceRequestWithAdditionalFieldsAndContext.class);
	
	/**
	 * Holds SSPCase2 instance that needs to be created on CRMOD
	 */
	private SSPCase2 serviceRequest = null;
	
	/**
	 * Holds information of solutions search history
	 */
	private List<String> searchHistory = null;
	
	/**
	 * Holds history of the documents eg browse from guide
	 */
	private List<String> docHistory = null;
	
	/**
	 * Holds created SSPCase2 instance on CRMOD
	 */
	private SSPCase2 createdServiceRequest = null;
	
	/**
	 * Creates a CreateServiceRequestWithAdditionalFieldsAndContext retryable instance.
	 * 
	 * @param serviceRequest -SSPCase2 instance that needs to be created on CRMOD
	 * @param searchHistory -Search history of solutions eg User Entered Keywords
	 * @param docHistory -Document History of solutions eg Document browsed by User
	 * @throws CRMODException
	 * @throws Exception
	 */
	public CreateServiceRequestWithAdditionalFieldsAndContext(SSPCase2 serviceRequest, List<String> searchHistory, List<String> docHistory) throws CRMODException,Exception{
		this.serviceRequest = serviceRequest;
		this.searchHistory = searchHistory;
		this.docHistory = docHistory;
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
	 * Creates a Service Request in CRMOD with Context related to base solution
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try {
			createdServiceRequest = gateway.createServiceRequestWithAdditionalFieldsAndContext(this.serviceRequest, searchHistory, docHistory);
			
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
	public SSPCase2 getCreatedServiceRequest2() {
		return createdServiceRequest;
	}

}
