/*
 * Creates a self-service contact in CRM On Demand with status, role and type taken from
 * configuration, then reads the new contact back so that getRegisteredUser returns the stored
 * record. performAction first rejects a contact id that already exists. It then fills the defaults
 * on the given contact, creates it and fetches it again by the id the service returned.
 */
package com.renrevia.crmod.ssp.operations.retryable;

import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.DuplicateRecordException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;

import org.apache.log4j.Logger;

/*
 * This class is used to Register External User in CRMOD with the configured default
 * status, role and type.
 * It implements the Retryable Framework to make multiple retries to create the user in Oracle CRMOD.
 * */

public class AutoRegisterExternalSelfServiceUser extends SSPOracleODAction
{
    private static Logger log = Logger.getLogger(AutoRegisterExternalSelfServiceUser.class);

    private SSPContact newSSPUser = null;
    private SSPContact registeredSSPUser = null;

    public AutoRegisterExternalSelfServiceUser(SSPContact newSSPUser)
    throws CRMODException, Exception
    {
        this.newSSPUser = newSSPUser;
    }

    /**
     * Clears only the result, while the defaults written onto newSSPUser stay and are written
     * again on the next attempt.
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
            // The duplicate check runs only when the caller supplied an id, so a contact without
            // one goes straight to creation.
            if (newSSPUser.getContactId() != null)
            {
                SSPContact contact = gateway.getContactByContactId(newSSPUser.getContactId());
                if (contact != null)
                {
                    throw new DuplicateRecordException("User already exists in CRM On Demand System");
                }
            }

            // These setters change the caller's contact object, so its status, role and type are
            // overwritten even if creation later fails.
            newSSPUser.setIqStatus(Configuration.getStringForKey("DEFAULT_CRMOD_USER_STATUS"));
            newSSPUser.setIqUserRole(Configuration.getStringForKey("DEFAULT_CRMOD_USER_ROLE"));
            newSSPUser.setIqUserType(Configuration.getStringForKey("DEFAULT_CRMOD_USER_TYPE"));


            registeredSSPUser = gateway.createContact(newSSPUser);
            if (registeredSSPUser == null)
            {
                log.debug("Auto registration process failed for " + newSSPUser.getContactId());
                throw new ApplicationException("Auto registration process failed");
            }
            
            // Reading back by the returned id replaces the create response with the record as CRM
            // On Demand stores it, and a null at either step ends in an ApplicationException.
            registeredSSPUser = gateway.getContactByContactId(registeredSSPUser.getContactId());
            if (registeredSSPUser == null)
            {
                log.debug("Auto registration process failed for " + newSSPUser.getContactId());
                throw new ApplicationException("Auto registration process failed");
            }
        }
        catch (SystemException e)
        {
            // A SystemException is wrapped in a CRMODException carrying its message, while
            // application and other exceptions are rethrown unchanged after logging.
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
