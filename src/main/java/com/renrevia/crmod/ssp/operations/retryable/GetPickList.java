package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Pick List from Oracle on demand.
 */
public class GetPickList extends SSPOracleODAction {

	/**
	 * Logging instance for GetPickList
	 */
	private static Logger log = Logger.getLogger(GetPickList.class);
	
	/**
	 * Holds Pick list retrieved from CRMOD
	 */
	private Map<String,String> pickList = null;
	
	/**
	 * Holds type of Record from CRMOD
	 */
	private String recordType = null;
	
	/**
	 * Holds name of field used for pick list retrieval
	 */
	private String fieldName = null;
	
	/**
	 * Creates a GetPickList retryable instance.
	 * 
	 * @param recordType -the type of Record from CRMOD
	 * @param fieldName -the name of field used for pick list retrieval
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetPickList(String recordType, String fieldName) throws CRMODException,Exception{
		this.recordType = recordType;
		this.fieldName = fieldName;
	}
	
	/**
	 * Re Initialize pickList information retrieved from CRMOD 
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {		
		pickList = null;		
	}
	
	/**
	 * Retrieves the Pick List of specified record and field names
	 */
	@Override
	public void performAction() throws CRMODException, Exception
	{
		try {
			pickList = gateway.getPickList(recordType, fieldName);
		
		}catch(SystemException ex){
			log.error("System Error while retrieving Pick List from Oracle On Demand",ex);
			throw new CRMODException(ex);
		} catch (ApplicationException e) {
			log.error("Application Error wwhile retrieving Pick List from Oracle On Demand",e);
			throw  e;		
		}catch (Exception e) {
			log.error("General Error while retrieving Pick List from Oracle On Demand",e);
			throw  e;	
		}
	}

	/**
	 * Retrieves the pickList information retrieved from CRMOD 
	 * 
	 * @return Map<String, String> -the pickList information retrieved from CRMOD
	 */
	public Map<String, String> getPickList() {
		return pickList;
	}	

}
