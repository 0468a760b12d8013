package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable update of one SSPCase2. A single field holds the input and then the updated result.
 */
public class UpdateServiceRequest2WithAdditionalFields extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(UpdateServiceRequest2WithAdditionalFields.class);
	private SSPCase2 serviceRequest = null;

    public UpdateServiceRequest2WithAdditionalFields(SSPCase2 serviceRequest) throws CRMODException, Exception{
        this.serviceRequest = serviceRequest;
    }

    public void reInitForRetry() {
    	// the input stays for the next try: only a successful call replaces it
    }

    public void performAction() throws CRMODException, Exception {
    	try{
    		// The gateway response replaces the input, so updatedServiceRequest2 returns the
    		// updated case after a successful call.
    		this.serviceRequest = this.gateway.updateServiceRequest2WithAdditionalFields(this.serviceRequest);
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

    public SSPCase2 updatedServiceRequest2(){
    	return serviceRequest;
    }

}
