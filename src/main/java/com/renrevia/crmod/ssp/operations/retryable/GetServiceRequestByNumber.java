package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable lookup of a single service request by its number. The result is read with
 * getServiceRequestByNumber.
 */
public class GetServiceRequestByNumber extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(GetServiceRequestByNumber.class);
	private SSPCase serviceRequest = null;
	private String srNo = null;

    public GetServiceRequestByNumber(String srNo) throws CRMODException, Exception{
        
    	this.srNo = srNo;
    }

    /**
     * Drops any earlier result so that the getter reflects only the latest attempt.
     */
    public void reInitForRetry() {
        serviceRequest = null;
    }

    public void performAction() throws CRMODException, Exception {
    	try{
    		serviceRequest = this.gateway.getServiceRequestBySRNumber(srNo);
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
    public SSPCase getServiceRequestByNumber(){
    	return serviceRequest;
    }
}
