/*
 * Activates a contact whose status is still Registration in process by setting it to the
 * configured default status, then reads it back for getCompletedUser. The contact is loaded again
 * by id first, so the status check uses CRM On Demand's current data rather than the caller's
 * object.
 */
package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.util.CommonUtil;

import org.apache.log4j.Logger;

/*
 * 
 * This class is used to activate a self registered account whose status
 * is still "Registration in process".   
 * 
 */
public class CompleteRegistrationProcess extends SSPOracleODAction
{
    private static Logger log = Logger.getLogger(CompleteRegistrationProcess.class);

    private SSPContact incompleteSSPUser = null;
    private SSPContact completeSSPUser = null;

    public CompleteRegistrationProcess(SSPContact incompleteSSPUser)
    throws CRMODException, Exception
    {
        this.incompleteSSPUser = incompleteSSPUser;
    }

    /**
     * Clears only the activated result, and a repeated attempt loads the contact again from
     * scratch.
     */
    @Override
    public void reInitForRetry()
    {
        completeSSPUser = null;
    }

    @Override
    public void performAction() throws CRMODException, Exception
    {
        try
        {
            // Only the id of the given contact is used, and the update is sent on the freshly
            // loaded record.
            SSPContact contact = gateway.getContactByContactId(incompleteSSPUser.getContactId());
            if (contact == null)
            {
                throw new ApplicationException("User does not exist in the System");
            }

            String userStatus = contact.getIqStatus();
            if (CommonUtil.isNullOrEmpty(userStatus))
            {
                throw new ApplicationException("User does not have a valid status in the System");
            }

            // The comparison trims the stored status but is case-sensitive, so " Registration in
            // process " passes, while a value with different letter case is reported as already
            // registered.
            if (!userStatus.trim().equals("Registration in process"))
            {
                throw new ApplicationException("User [" + contact.getContactFullName() + "] is already registered");
            }

            // The new status comes from the same setting that the external auto registration uses
            // as its initial status.
            contact.setIqStatus(Configuration.getStringForKey("DEFAULT_CRMOD_USER_STATUS"));
            completeSSPUser = gateway.updateContact(contact);
            completeSSPUser = gateway.getContactByContactId(completeSSPUser.getContactId());
            
            if (completeSSPUser == null)
            {
                throw new ApplicationException("Failed to activate new registration for " + contact.getContactFullName());
            }
        }
        catch (SystemException e)
        {
            // A SystemException becomes a CRMODException with the same message, while the
            // ApplicationExceptions raised above and any other exception are rethrown after
            // logging.
            log.error("System Error in CRMOD during Registration Process",e);
            throw new CRMODException(e.getMessage()
            , e);
        }
        catch (ApplicationException e)
        {
            log.error("Application Error in CRMOD during Registration Process",e);
            throw e;
        }
        catch (Exception e)
        {
            log.error("General Error during Registration Process",e);
            throw e;
        }
    }

    public SSPContact getCompletedUser()
    {
        return completeSSPUser;
    }
}
