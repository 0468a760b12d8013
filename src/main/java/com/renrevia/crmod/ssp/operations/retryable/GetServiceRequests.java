package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Retryable fetch of one page of service requests for the given case, page count and starting row.
 */
public class GetServiceRequests extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(GetServiceRequests.class);
	
	private SSPCase serviceRequest = null;
	private SSPCase[] serviceRequestList = null;
	/**
	 * These defaults are always overwritten by the constructor.
	 */
	private int pageCount=25,rowNum=1;

    public GetServiceRequests(SSPCase serviceRequest,int pageCount,int rowNum) throws CRMODException, Exception{
        this.serviceRequest = serviceRequest;
        this.pageCount=pageCount;
        this.rowNum=rowNum;
    }

    public void reInitForRetry() {
    	serviceRequestList = null;
    }

    public void performAction() throws CRMODException, Exception {
    	try{
    		serviceRequestList = this.gateway.getServiceRequestList(serviceRequest,pageCount,rowNum);
    	}catch (SystemException e) {
			log.error("System Error while creating Service Requests in Oracle Ondemand",e);
			throw new CRMODException(e.getMessage(),e);
		}catch (ApplicationException e) {
			log.error("Application Error while creating Service Requests in Oracle Ondemand",e);
			throw e;
		}catch(Exception e){
			log.error("General Error while creating Service Requests in Oracle Ondemand",e);
			throw e;
		}
    }

    public SSPCase[] getServiceRequestList(){
    	return serviceRequestList;
    }

}
