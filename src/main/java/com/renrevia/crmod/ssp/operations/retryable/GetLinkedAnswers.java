package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.CaseAnswerLinkInfo;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Linked solutions Answers linked to SR in CRMOD.
 */
public class GetLinkedAnswers extends SSPOracleODAction {

	/**
	 * Logging instance for GetLinkedAnswers
	 */
	private static Logger log = Logger.getLogger(GetLinkedAnswers.class);
	
	/**
	 * Holds SSPCase instance to get associated solutions with SR in CRMOD
	 */
	private SSPCase serviceRequest = null;
	
	/**
	 * Holds information of solutions linked to SR in CRMOD
	 */
	private CaseAnswerLinkInfo[] linkedAnswers = null;
	
	/**
	 * Creates a GetLinkedAnswers retryable instance.
	 * 
	 * @param serviceRequest -SSPCase instance to get associated solutions with SR in CRMOD
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetLinkedAnswers(SSPCase serviceRequest) throws CRMODException,Exception{
	    this.serviceRequest = serviceRequest;	
	}
	
	/**
	 * Re Initialize information of solutions linked to SR in CRMOD 
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		linkedAnswers = null;
	}
	
	/**
	 * Retrieves solutions linked to SR in CRMOD
	 */
	@Override
	public void performAction() throws CRMODException, Exception 
	{
		try {
			linkedAnswers = gateway.getLinkedAnswers(serviceRequest.getSRNumber());
		}catch(SystemException ex){
			log.error("System Error while retrieving Linked Answers from Oracle Ondemand",ex);
			throw new CRMODException(ex.getMessage(),ex);
		} catch (ApplicationException e) {
			log.error("Application Error while retrieving Linked Answers from Oracle Ondemand",e);
			throw  e;	
		}catch (Exception e) {
			log.error("General Error while retrieving Linked Answers from Oracle Ondemand" , e);
			throw  e;	
		}
	}

	/**
	 * Retrieves the linked answers for Service Request
	 * 
	 * @return CaseAnswerLinkInfo[] -information of solutions linked to SR in CRMOD
	 */
	public CaseAnswerLinkInfo[] getLinkedAnswers() {
		return linkedAnswers;
	}
	
}
