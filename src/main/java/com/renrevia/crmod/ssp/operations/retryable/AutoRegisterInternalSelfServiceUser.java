/*
 * Creates a self-service contact in CRM On Demand with fixed values: status Approved, role
 * Restricted and type Internal. Nothing is read from configuration here. The steps otherwise match
 * the external registration: check for an existing id, create the contact, then read it back for
 * getRegisteredUser.
 */
package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.DuplicateRecordException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/*
 * This class is used to Register Internal User in CRMOD as an approved, restricted internal user.
 * It implements the Retryable Framework to make multiple retries to create the user in Oracle CRMOD.
 * */

public class AutoRegisterInternalSelfServiceUser extends SSPOracleODAction
{
    private static Logger log = Logger.getLogger(AutoRegisterInternalSelfServiceUser.class);

    private SSPContact newSSPUser = null;
    private SSPContact registeredSSPUser = null;

    public AutoRegisterInternalSelfServiceUser(SSPContact newSSPUser)
    throws CRMODException, Exception
    {
        this.newSSPUser = newSSPUser;
    }

    /**
     * Resets only the registered result, while the input contact keeps the fixed values from the
     * last attempt.
     */
    @Override
    public void reInitForRetry()
    {
        registeredSSPUser = null;
    }

    @Override
    public void performAction()
    throws CRMODException, Exception
    {
        try
        {
            // A non-null id that already resolves to a contact stops the flow with a
            // DuplicateRecordException before anything is written.
            if (newSSPUser.getContactId() != null)
            {
                SSPContact contact = gateway.getContactByContactId(newSSPUser.getContactId());
                if (contact != null)
                {
                    throw new DuplicateRecordException("User already exists in CRM On Demand System");
                }
            }

            // These literals overwrite whatever status, role and type the caller set on the
            // contact.
            newSSPUser.setIqStatus("Approved");
            newSSPUser.setIqUserRole("Restricted");
            newSSPUser.setIqUserType("Internal");


            // A null from createContact or from the follow-up lookup means the contact could not
            // be confirmed, and the flow ends in an ApplicationException.
            registeredSSPUser = gateway.createContact(newSSPUser);
            if (registeredSSPUser == null)
            {
                log.debug("Auto registration process failed for " + newSSPUser.getContactId());
                throw new ApplicationException("Auto registration process failed");
            }
            
            registeredSSPUser = gateway.getContactByContactId(registeredSSPUser.getContactId());
            if (registeredSSPUser == null)
            {
                log.debug("Auto registration process failed for " + newSSPUser.getContactId());
                throw new ApplicationException("Auto registration process failed");
            }
        }
        catch (SystemException e)
        {
            // Only a SystemException changes type, becoming a CRMODException with the same message
            // and cause, and other exceptions leave as thrown after logging.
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

    public SSPContact getRegisteredUser()
    {
        return registeredSSPUser;
    }
}
