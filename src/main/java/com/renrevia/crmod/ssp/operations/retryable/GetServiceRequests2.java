package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;
import com.renrevia.crmod.ssp.tools.gateway.helper.SortInfo;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Retryable fetch of service requests with sorting, pagination and account ids, all passed
 * straight to the gateway.
 */
public class GetServiceRequests2 extends SSPOracleODAction {

	private static Logger log = Logger.getLogger(GetServiceRequests2.class);
	private SSPCase serviceRequest = null;
	private SSPCase[] serviceRequestList = null;
	private SortInfo sortInfo;
	private PaginationInfo pageInfo;
	private List<String> accountIds;

	public GetServiceRequests2(SSPCase serviceRequest,
			SortInfo sortInfo, PaginationInfo pageInfo,
			List<String> accountIds) throws CRMODException, Exception {

		this.serviceRequest = serviceRequest;
		this.sortInfo = sortInfo;
		this.pageInfo = pageInfo;
		this.accountIds = accountIds;
	}

    /**
     * Only the result list is cleared. The query, sort, paging and account inputs are kept for the
     * next attempt.
     */
    public void reInitForRetry() {
    	serviceRequestList = null;
    }

    public void performAction() throws CRMODException, Exception {
    	try {
    		// The list is assigned only after the gateway call returns, so a failed call leaves it
    		// null.
    		serviceRequestList = gateway.getServiceRequest2List(serviceRequest,sortInfo,pageInfo,accountIds);
    	} catch (SystemException e) {
			log.error("System Error while retrieving Service Requests in Oracle Ondemand",e);
			throw new CRMODException(e.getMessage(),e);
		} catch (ApplicationException e) {
			log.error("Application Error while creating Service Requests in Oracle Ondemand",e);
			throw e;
		} catch(Exception e){
			log.error("General Error while retrieving Service Requests in Oracle Ondemand",e);
			throw e;
		}
    }

    public SSPCase[] getServiceRequestList() {
    	return this.serviceRequestList;
    }

    /**
     * Returns the same PaginationInfo object that was given to the constructor.
     */
    public PaginationInfo getPaginationInfo() {
    	return this.pageInfo;
    }

}
