package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable update of one service request. A single field holds the input and then the updated
 * result.
 */
public class UpdateServiceRequest extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(UpdateServiceRequest.class);
	private SSPCase serviceRequest = null;

    public UpdateServiceRequest(SSPCase serviceRequest) throws CRMODException, Exception{
        this.serviceRequest = serviceRequest;
    }

    public void reInitForRetry() {
    	// the input stays for the next try: only a successful call replaces it
    }

    public void performAction() throws CRMODException, Exception {
    	try{
    		// The gateway response replaces the input, so updatedServiceRequest returns the
    		// updated case after a successful call.
    		this.serviceRequest = this.gateway.updateServiceRequest(this.serviceRequest);
    	}catch (SystemException e) {
			log.error("System Error while creating Service Requests in Oracle Ondemand",e);
			throw new CRMODException(e);
		}catch (ApplicationException e) {
			log.error("Application Error while creating Service Requests in Oracle Ondemand",e);
			throw new Exception(e);
		}catch(Exception e){
			log.error("General Error while creating Service Requests in Oracle Ondemand",e);
			throw new Exception(e);
		}
    }

    public SSPCase updatedServiceRequest(){
    	return serviceRequest;
    }
}
