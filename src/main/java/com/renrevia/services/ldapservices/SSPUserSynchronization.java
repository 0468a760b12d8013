/*
 * Links a local user to its CRM On Demand contact after an SSP login. The entry point locks an
 * action editing context and finds the user by login and password in the repository's configured
 * domain. It stores the contact id as the user's sspContactID key value, saving on change and
 * reverting otherwise. getContactId reads that stored key value back.
 */
package com.renrevia.services.ldapservices;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.foundation.utilities.Application;
import com.renrevia.model.AbstractEO;
import com.renrevia.model.EOFactory;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserKeyValues;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.apache.log4j.Logger;

public class SSPUserSynchronization
{
    protected static Logger logger = Logger.getLogger(SSPUserSynchronization.class);
    private static final String VIEWS = "views";
    private static final String SECURITY_ROLES = "securityRoles";
    /**
     * Repository property naming the site where SSP users are looked up, independent of any domain
     * given at login.
     */
    private static final String DOMAIN = "domain.name";

    public static UserInformation updateCRMODUserChangesRenrevia(String contactid, String userId,
            String password, SSPContact sspContact)
    {
        UserInformation user = null;
        Site site = null;
        EOEditingContext ec = null;

        String domain = Application.getRepositoryProperty(DOMAIN);

        logger.debug("Retrieving user information from InfoManager.");
        try
        {
            ec = EOFactory.actionEditingContext();

            // The lock taken below is released in finally on every exit, including the early
            // return.
            if (ec != null)
            {
                EOFactory.lock(ec);
                site = Site.parentSiteWithRefKey(ec, domain);
                if (site != null)
                {
                    user = UserInformation.userWithLoginNameAndPassword(ec, site, userId, password);
                    logger.debug(" Get user for log Login [user info] " + user);
                    logger.debug("Updating CRMOD user changes in Renrevia InfoManager console.");
                }

                // Without a contact nothing is written, and the found user is just returned.
                if ((user != null) && (sspContact != null))
                {
                    if (updateCRMODUserChangesRenrevia(ec, user, sspContact, site, contactid))
                    {
                        logger.debug("Saving user changes...");
                        ec.saveChanges();
                    }
                    else
                    {
                        // A false result means nothing changed or the update threw; reverting
                        // drops any partial edits.
                        if (ec != null)
                        {
                            ec.revert();
                        }
                    }
                }
            }
            return user;
        }
        catch (Exception e)
        {
            // Errors are logged, not thrown. The user found before the failure, possibly null, is
            // still returned, while its pending changes are reverted.
            logger.error("Error in SSPUserSynchronization............" + e.getMessage(), e);
            if (ec != null)
            {
                ec.revert();
            }
        }
        finally
        {
            if (ec != null)
                EOFactory.unlock(ec);
        }
        return user;
    }

    public static boolean updateCRMODUserChangesRenrevia(EOEditingContext ec, UserInformation user,
            SSPContact sspContact, Site site, String contactid)
    {
        logger.debug("Is the user [" + user.fullName() + "] an console user in RenreVia? "
                + user.isAdminUser());
        logger.debug("What is the [" + user.fullName() + "'s] role in CRM OD? "
                + sspContact.getIqUserType());
        boolean isUserChanged = false;
        try
        {
            logger.debug("Maintain the relationship between SSP user [" + user.guid()
                    + "] and CRMOD contact [" + sspContact.getContactId() + "].");
            // A non-blank incoming id is overwritten only when CRM On Demand reports a different
            // id. A blank one inserts a new sspContactID row for the user's guid.
            if ((contactid != null) && (!"".equals(contactid.trim())))
            {
                if (!sspContact.getContactId().equals(contactid))
                {

                    // If no stored row exists this gives null, and the log line below then throws.
                    // The catch logs it and false is returned, so the caller reverts.
                    UserKeyValues storedContactId = getContactId(ec, user);
                    logger.debug("Update the existing contactid in IM DB. Old contactiid ["
                            + storedContactId.value() + "], new contactiid [" + sspContact.getContactId()
                            + "]");
                    storedContactId.setValue(sspContact.getContactId());
                    isUserChanged = true;
                }
            }
            else
            {
                logger.debug("empty contact id, insert the contactid ["
                        + sspContact.getContactId() + "] to IM side.");
                UserKeyValues sspContactId = new UserKeyValues();
                sspContactId.setKeyID("sspContactID");
                sspContactId.setUserID(user.guid());
                sspContactId.setValue(sspContact.getContactId());
                ec.insertObject(sspContactId);
                isUserChanged = true;
            }

        }
        catch (Exception e)
        {
            // Exceptions are logged and leave isUserChanged as it stood, so a failure before any
            // change returns false.
            logger.error("Error in updateCRMODUserChangesRenrevia............" + e.getMessage(), e);
        }
        return isUserChanged;
    }

    public static UserKeyValues getContactId(EOEditingContext ec, UserInformation user)
    {
        NSArray _keyValuesPair = null;
        NSMutableArray args = new NSMutableArray();
        UserKeyValues result = null;
        try
        {

            // Both conditions are ANDed: the row must belong to this user's guid and carry the
            // sspContactID key.
            args.addObject(AbstractEO.equalsQualifier("userID", user.guid()));

            args.addObject(AbstractEO.equalsQualifier("keyID", "sspContactID"));

            EOAndQualifier qualifierToUse = new EOAndQualifier(args);

            _keyValuesPair = AbstractEO.fetchWithQualifier(ec, "UserKeyValues", qualifierToUse);
            // Only the first match is returned; with none, or on error, the result is null.
            if( _keyValuesPair != null && _keyValuesPair.count() > 0 )
                result = (UserKeyValues) _keyValuesPair.objectAtIndex(0);
        }
        catch ( Exception e)
        {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

}
