package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable action that loads one service request together with its attachment. The result is read
 * with getServiceRequest once performAction has run.
 */
public class GetServiceRequestAndAttachment extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(GetServiceRequestAndAttachment.class);
	private SSPCase serviceRequest = null;
	private String srNo = null, id = null;

    public GetServiceRequestAndAttachment(String srNo, String id) throws CRMODException, Exception{
        
    	this.srNo = srNo;
    	this.id=id;
    }

    /**
     * Clears the earlier result so that the getter reflects only the latest attempt.
     */
    public void reInitForRetry() {
        serviceRequest = null;
    }

    public void performAction() throws CRMODException, Exception {
    	try{
    		serviceRequest = this.gateway.getServiceRequestAndAttachment(srNo,id);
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
    public SSPCase getServiceRequest(){
    	return serviceRequest;
    }
}
