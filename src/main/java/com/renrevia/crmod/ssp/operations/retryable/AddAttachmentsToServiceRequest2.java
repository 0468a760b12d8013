/*
 * Wraps one gateway call that creates attachments for an SSPCase2 record, as an action with
 * performAction and reInitForRetry hooks, and keeps the returned Attachment array for
 * getAttachments.
 */
package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import crmondemand.ws.servicerequest.Attachment;

import org.apache.log4j.Logger;

/**
 * This class is used to create SR attachments in CRMOD. The actual API call
 * is made through this class. This class implements a Retryable Framework 
 * so that the call can be retried. 
 */

public class AddAttachmentsToServiceRequest2 extends SSPOracleODAction
{
    private static Logger log = Logger.getLogger(AddAttachmentsToServiceRequest2.class);

    private SSPCase2 serviceRequest = null;
    private Attachment [] attachments = null;


    public AddAttachmentsToServiceRequest2(SSPCase2 serviceRequest)
    throws CRMODException, Exception
    {
        this.serviceRequest =serviceRequest;
    }

    
    /**
     * Drops the array from any earlier attempt, so getAttachments reflects only the latest
     * performAction.
     */
    @Override
    public void reInitForRetry()
    {
        attachments = null;        
    }

    /**
     * Uses the same mapping as AddAttachmentsToServiceRequest: a SystemException becomes a
     * CRMODException, while an ApplicationException or any other exception is wrapped in a plain
     * Exception with the original as its cause.
     */
    @Override
    public void performAction()
    throws CRMODException, Exception
    {
        try
        {
            attachments = gateway.createAttachment(serviceRequest);
        }
        catch (SystemException e)
        {
            log.error("System Error while creating Service Request attachment in Oracle Ondemand",e);
            throw new CRMODException(e);
        }
        catch (ApplicationException e)
        {
            log.error("Application Error while creating Service Request attachment in Oracle Ondemand",e);
            throw new Exception(e);
        }
        catch (Exception e)
        {
            log.error("General Error while creating Service Request attachment in Oracle Ondemand",e);
            throw new Exception(e);
        }
    }

    /**
     * Returns the array field itself, which is null before performAction succeeds and after
     * reInitForRetry.
     */
    public Attachment [] getAttachments()
    {
        return attachments;
    }
}
