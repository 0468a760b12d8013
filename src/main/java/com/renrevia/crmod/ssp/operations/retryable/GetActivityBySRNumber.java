package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This is the wrapper for outer API call.
 * This class provides retry submit for Get Activity by SR Number
 */
public class GetActivityBySRNumber extends SSPOracleODAction {

	/**
	 * Logging instance for GetActivityBySRNumber
	 */
	private static Logger log = Logger.getLogger(GetActivityBySRNumber.class);
	
	/**
	 * Holds Activities retrieved from CRMOD for provided SR number
	 */
	private SSPActivity[] activities = null;
	
	/**
	 * Holds a number that is allotted to SR request during creation in CRMOD
	 */
	private String srNo = null;
	
	/**
	 * Holds count of how many rows should be shown on page
	 */
	private int pagesize;
	
	/**
	 * Holds row number used for the page retrieval
	 */
	private int rowno;
	
	/**
	 * Holds boolean value whether its last page
	 */
	private boolean isLastPage[] = null;
	
	/**
	 * Creates a GetActivityBySRNumber instance
	 * 
	 * @param srNo -a number that is allotted to SR request during creation in CRMOD
	 * @param size -the count of rows should be shown on page
	 * @param rowno -the row number used for the page retrieval
	 * @param isLastPage -Holds boolean value whether its last page
	 * @throws CRMODException
	 * @throws Exception
	 */
	public GetActivityBySRNumber(String srNo, int size, int rowno, boolean[] isLastPage)throws CRMODException,Exception{
		this.srNo = srNo;
		this.pagesize = size;
		this.rowno = rowno;
		this.isLastPage = isLastPage;
	}
	
	/**
	 * Re Initialize activities retrieved from CRMOD for provided SR number
	 * 
	 * @return void
	 */
	@Override
	public void reInitForRetry() {
		activities = null;		
	}
	
	/**
	 * Searches Activity on Oracle On Demand based on sr number
	 * @throws CRMODException
	 * @throws Exception
	 */
	@Override	
	public void performAction()throws CRMODException, Exception
	{		
		try{
			activities = gateway.getActivityBySRNumber(srNo, pagesize, rowno, isLastPage);
						
		}catch(SystemException ex){
			log.error("System Error while searching Activity in Oracle Ondemand",ex);
			throw new CRMODException(ex);
		} catch (ApplicationException e) {
			log.error("Application Error while searching Activity in Oracle Ondemand",e);
			throw  new Exception(e);		
		}catch (Exception e) {
			log.error("General Error while searching Activity in Oracle Ondemand",e);
			throw  new Exception(e);		
		}	
	}

	/**
	 * Retrieves the SSPActivity instances searched based on SR number
	 * 
	 * @return SSPActivity[] -SSPActivity instances searched based on SR number
	 */
	public SSPActivity[] getActivityBySRNumber(){
		return activities;
	}
	
}
