/*
 * Wraps one call that sends a case's attachments to CRM On Demand through the inherited gateway,
 * as an action with performAction and reInitForRetry hooks. The returned case is kept and read
 * back with updatedServiceRequest.
 */
package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * This class is used to add attachments to SRs in CRMOD. The actual API call
 * is made through this class. This class implements a Retryable Framework 
 * so that the call can be retried. 
 */

public class AddAttachmentsToServiceRequest extends SSPOracleODAction
{
    private static Logger log = Logger.getLogger(AddAttachmentsToServiceRequest.class);

    private SSPCase serviceRequest = null;
    private SSPCase srWithAttachments = null;


    public AddAttachmentsToServiceRequest(SSPCase serviceRequest)
    throws CRMODException, Exception
    {
        this.serviceRequest =serviceRequest;
    }

    
    /**
     * Clears the result so that a new performAction does not leave the earlier case visible.
     */
    @Override
    public void reInitForRetry()
    {
        srWithAttachments = null;        
    }

    /**
     * A SystemException becomes a CRMODException, and an ApplicationException or any other
     * exception is wrapped in a plain Exception with the original as its cause, so callers can
     * tell system failures from the rest by type.
     */
    @Override
    public void performAction()
    throws CRMODException, Exception
    {
        try
        {
            srWithAttachments = gateway.addAttachmentsToServiceRequest(serviceRequest);
        }
        catch (SystemException e)
        {
            log.error("System Error while creating Service Requests in Oracle Ondemand",e);
            throw new CRMODException(e);
        }
        catch (ApplicationException e)
        {
            log.error("Application Error while creating Service Requests in Oracle Ondemand",e);
            throw new Exception(e);
        }
        catch (Exception e)
        {
            log.error("General Error while creating Service Requests in Oracle Ondemand",e);
            throw new Exception(e);
        }
    }

    /**
     * Returns null before performAction succeeds and after reInitForRetry.
     */
    public SSPCase updatedServiceRequest()
    {
        return srWithAttachments;
    }
}
