package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for create activity request to Oracle on demand.
 */
public class CreateActivity extends SSPOracleODAction {
	
	/**
	 * Logging instance for CreateActivity
	 */
	private static Logger log = Logger.getLogger(CreateActivity.class);

	/**
	 * Holds instances of SSPActivity that needs to be created on CRMOD
	 */
	private SSPActivity[] activities = null;
	
	/**
	 * Holds the result string returned by CRMOD for the create Activity request
	 */
	private String returnedStr = null; 
	
	/**
	 * Creates a CreateActivity retryable instance.
	 * 
	 * @param activities -instances of SSPActivity that needs to be created on CRMOD
	 * @throws CRMODException
	 * @throws Exception
	 */
	public CreateActivity(SSPActivity[] activities)throws CRMODException,Exception{
        this.activities = activities;
	}
	
	/**
	 * Re Initialize returnedStr, the CRMOD result for activity 
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		returnedStr = null;
	}
	
	/**
	 * Creates an Activity on CRMOD based on required input filed values
	 * @throws CRMODException
	 * @throws Exception
	 */
	@Override
	public void performAction() throws CRMODException, Exception
	{
		try {
			returnedStr = gateway.createActivity(activities);
		}catch(SystemException ex){
			log.error("System Error while creating Activity in Oracle Ondemand",ex);
			throw new CRMODException(ex.getMessage(),ex); 
		} catch (ApplicationException e) {
			log.error("Application Error while creating Activity in Oracle Ondemand",e);
			throw  e;		
		}catch (Exception e) {
			log.error("General Error while creating Activity in Oracle Ondemand",e);
			throw new Exception(e.getMessage(),e);
		}
	}

	/**
	 * Retrieves the CRMOD result string for create Activity request.
	 * 
	 * @return String -CRMOD result string for create Activity request
	 */
	public String getResultString() {
		return returnedStr;
	}

}
