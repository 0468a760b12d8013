/*
 * Authenticates a login request given as named field values and turns it into a role-based user.
 * authenticate requires a user id and a domain and then takes one of three paths. The SSP path
 * checks or registers the contact in CRM On Demand, hands it to SSPSessionTool and links it
 * through SSPUserSynchronization. The SSO path checks a token against a CRM On Demand URL, and the
 * local path checks a user name and password in the domain's site. Each path ends in buildUser,
 * which gathers R_ role and V_ view names from a stored user or from repository configuration. The
 * instance keeps the last domain and a password-lifecycle flag between calls.
 */
package com.renrevia.services.ldapservices;

import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.tools.common.exception.UserNotFoundException;
import com.renrevia.crmod.ssp.tools.sso.ODSingleSignOnManager;
import com.renrevia.infra.IRoleBasedUser;
import com.renrevia.infra.IUser;
import com.renrevia.infra.RenreviaSecurityException;
import com.renrevia.infra.security.Field;
import com.renrevia.infra.security.FieldValue;
import com.renrevia.infra.security.IFieldNames;
import com.renrevia.infra.security.IUpdatableUserAuthenticator;
import com.renrevia.infra.security.InputField;
import com.renrevia.infra.security.RenreviaAuthenticationException;
import com.renrevia.infra.security.StandardPermission;
import com.renrevia.infra.security.impl.RoleBasedUser;
import com.renrevia.model.EOFactory;
import com.renrevia.model.SecurityRole;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.services.application.CVConfigurationManager;
import com.renrevia.util.security.SimplePrincipal;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.security.Permissions;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

public class CRMODSSOAuthenticator implements IUpdatableUserAuthenticator, IFieldNames
{
    protected static Logger logger = Logger.getLogger(CRMODSSOAuthenticator.class);
    /**
     * Overwritten from the DOMAIN field on every authenticate call and read back by getDomain and
     * by the SSO path, so it holds the domain of the latest call on this instance.
     */
    protected String domain = "";

    /**
     * Declares the two inputs a caller is expected to supply; authenticate also reads optional
     * fields such as SSP, SSOToken, DOMAIN, URL and contactid.
     */
    protected Field[] authenticationFields =
            {
                    new InputField("USER_ID"), new InputField("PASSWORD")
            };

    /**
     * Starts false and becomes true once an SSP or local password login succeeds; no code here
     * sets it back to false, and enforcePasswordLifecycle reports it.
     */
    private boolean enforcePasswordLifeCycle = false;

    /**
     * Authenticates a user by SSP, SSO token or local user name and password
     */
    public IUser authenticate(FieldValue[] userInfo, Map roles2PermissionsMap, long timestamp) throws RenreviaAuthenticationException
    {
        final String METHOD_NAME = "CRMODSSOAuthenticator.authenticate";
        IUser rc = null;

        if (logger.isDebugEnabled())
            logger.debug(METHOD_NAME + "[Enter]");

        // Every lookup goes through getFieldValue, which gives null for an absent field, so each
        // value read below may be null.
        String userId = getFieldValue("USER_ID", userInfo);

        if (logger.isDebugEnabled())
            logger.debug(METHOD_NAME + " userId= " + userId);

        // isStringEmpty also treats the literal text "null" as empty, so a user id of "null" is
        // rejected here.
        if (isStringEmpty(userId))
            throw new RenreviaAuthenticationException("User Id is empty");

        String isSSP = getFieldValue("SSP", userInfo);

        String password = getFieldValue("PASSWORD", userInfo);
        // An empty PASSWORD falls back to the pswd field, so either name can carry the password.
        if ((password == null) || ("".equals(password)))
            password = getFieldValue("pswd", userInfo);

        String passwordEncrypted = getFieldValue("PASSWORD_ENCRYPTED", userInfo);
        // Boolean.valueOf gives true only for "true" in any letter case; a missing or other value
        // gives false. The flag is passed on to the local site lookup.
        boolean passwordAlreadyEncrypted = Boolean.valueOf(passwordEncrypted).booleanValue();

        String fName = getFieldValue("USER_FN", userInfo);
        String lName = getFieldValue("USER_LN", userInfo);
        String fullName = getFieldValue("FULL_NAME", userInfo);
        String email = getFieldValue("email", userInfo);
        String isAdmin = getFieldValue("IS_ADMIN", userInfo);

        String ssoToken = getFieldValue("SSOToken", userInfo);

        // fall back to the user id if there is no usable display name
        String displayName = ((fName == null ? "" : fName) + " " + (lName == null ? "" : lName)).trim();
        // After trimming, anything shorter than two characters is replaced. For example, first
        // name "A" with no last name gives "A", which becomes the user id. The local path ignores
        // this value and uses the stored full name.
        if ((displayName == null) || (displayName.length() < 2))
        {
            displayName = userId;
        }

        domain = getFieldValue("DOMAIN", userInfo);
        // Checked before any path is chosen, so all three reject a missing domain, although only
        // the local and SSO paths look up a site with it.
        if ((domain == null) || (domain.trim().equals("")))
            throw new RenreviaAuthenticationException("Domain [Repository] is empty");

        if (logger.isDebugEnabled())
        {
            logger.debug(METHOD_NAME + " [first name]=" + fName);
            logger.debug(METHOD_NAME + " [last name]=" + lName);
            logger.debug(METHOD_NAME + " [full name]=" + fullName);
            logger.debug(METHOD_NAME + " [email ]=" + email);
            logger.debug(METHOD_NAME + " [isAdmin]=" + isAdmin);
        }
        // Only the exact text "true" selects this path. It is tested before the token, so an SSP
        // request that also carries an SSOToken still goes this way.
        if (isSSP != null && isSSP.equals("true"))
        {
            // Auto Registration
            logger.debug(METHOD_NAME + " SSP (IC) remote authentication ");
            if (!(isStringEmpty(password)))
            {
                // A missing contactid makes performValidationInCRMOD search CRM On Demand by email
                // plus first and last name instead of by id.
                String contactid = getFieldValue("contactid", userInfo);

                SSPContact sspContact = performValidationInCRMOD(contactid, password, fName, lName,
                        fullName, email, isAdmin);

                UserInformation user = null;
                // A null contact means the lookup failed and no contact was registered. It skips
                // the session hand-over, but synchronization and user building still run.
                if (sspContact != null)
                {
                    SSPSessionTool userTool = SSPSessionTool.getInstance();
                    userTool.setUser(userId, sspContact);
                }

                // Looks the user up by login and password in the repository's configured domain.
                // With a null contact it changes nothing and only returns that user, which may be
                // null.
                user = SSPUserSynchronization.updateCRMODUserChangesRenrevia(contactid, userId, password,
                        sspContact);

                // The six-argument buildUser passes no domain, so roles and views come only from
                // the synchronized user. A null user still yields a RoleBasedUser, with an empty
                // role set.
                rc = buildUser(userId, displayName, userInfo, /* roles2PermissionsMap */null, timestamp,
                        user);
                enforcePasswordLifeCycle = true;
            }
            else
                throw new RenreviaAuthenticationException("Password is empty");
        }
        else if (!isStringEmpty(ssoToken))
        {
            logger.debug(METHOD_NAME + " SSO authentication ");
            // Get CRMOD URL
            String url = getFieldValue("URL", userInfo);
            // The URL is required only on this path; validateSSO sends the token there to be
            // checked.
            if (isStringEmpty(url))
                throw new RenreviaAuthenticationException("CRMOD URL is empty");
            if (logger.isDebugEnabled())
            {
                logger.debug(METHOD_NAME + "[URL]=" + url);
            }

            // The token text is logged only when it is empty; otherwise a mask is written in its
            // place.
            if (logger.isDebugEnabled())
                logger.debug(METHOD_NAME + "[SSO Token]=" + (isStringEmpty(ssoToken) ? ssoToken : "****"));

            // Check if the Token is valid
            boolean validSSOToken = validateSSO(url, userId, ssoToken);
            // A false result leaves rc null and ends in LOGIN_FAILED below. An exception during
            // the check instead surfaces as validateSSO's "SSO Validation Failed" exception.
            if (validSSOToken)
            {
                // Passing the domain with autoCreate true lets buildUser find a matching stored
                // user. Failing that, it grants the configured remote roles and views when role
                // checking is off.
                rc = buildUser(userId, displayName, userInfo, /* roles2PermissionsMap */null, timestamp, null,
                        domain, true);
            }

            if( rc == null )
                    {
                        throw new RenreviaAuthenticationException("LOGIN_FAILED");
                    }

            if (logger.isDebugEnabled())
            {
                logger.debug(METHOD_NAME + "[Role Based User-User Id]=" + rc.getUserId());
                logger.debug(METHOD_NAME + "[Role Based User-Login Id]=" + rc.getLoginId());
            }

        }
        else
        {
            logger.debug(METHOD_NAME + " local (username + password) authentication ");

            if (!(isStringEmpty(password)))
            {
                UserInformation user = null;

                // Any failure inside is logged and rethrown as LOGIN_FAILED with the original as
                // cause, so callers see one message for all local failures. This includes the
                // null-user case below and site lookup errors.
                try
                {
                          EOEditingContext ec = EOFactory.editingContext();

                          logger.debug(METHOD_NAME + " setting domain to be " + domain);

                           if (isStringEmpty(password))
                                   throw new RenreviaAuthenticationException("Password is empty");
                           Site site = Site.parentSiteWithRefKey(ec, domain);

                          // When no site matches the domain, user stays null and the login fails
                          // just below.
                          if (site != null)
                          {
                              user = UserInformation.userWithIDAndPasswordInSite(ec, site, userId, password, passwordAlreadyEncrypted);
                              logger.debug(METHOD_NAME + " Get user for log Login [user info] " + user);
                          }

                          if (user == null)
                              throw new RenreviaAuthenticationException("LOGIN_FAILED user is null");

                          // Only a missing or null email field is filled from the stored record.
                          // updateFieldValue may change the caller's array in place or return a
                          // longer copy.
                          if( getFieldValue( "email", userInfo ) == null )
                          {
                              logger.debug(METHOD_NAME + " Update user email from null to " + user.email());
                              userInfo = updateFieldValue("email", user.email(), userInfo);
                          }

                          // The stored login and full name are used rather than the submitted user
                          // id and display name.
                          rc = buildUser(user.login(), user.fullName(), userInfo, /* roles2PermissionsMap */
                          null, timestamp, user);

                }
                catch (Exception e)
                {
                    logger.error("Error in local authentication............" + e.getMessage(), e);
                    throw new RenreviaAuthenticationException("LOGIN_FAILED", e);
                }

                enforcePasswordLifeCycle = true;
            }
            else
                throw new RenreviaAuthenticationException("Password is empty");
        }
        return rc;
    }

    /**
     * Returns the CRM On Demand contact for an SSP login, or null when neither lookup nor
     * registration yields one. With a contact id it validates by id. Without one it searches by
     * email and takes the first contact whose first and last names both match.
     */
    private SSPContact performValidationInCRMOD(String contactId, String password,
            String firstName, String lastName, String fullName, String email, String isAdmin) throws RenreviaAuthenticationException
    {
        logger.debug("Validating the user in CRM On Demand");
        SSPContact userInfo = null;
        if (contactId != null)
        {
            try
            {
                userInfo = OracleOnDemandService.getInstance().validateSelfServiceUser(contactId.trim());
            }
            catch (Exception e)
            {
                logger.debug("Exception while Validating -> " + e);
                // Only a not-found cause leads to registration; any other failure leaves userInfo
                // null. Registration also needs isAdmin present and not "true", so a request
                // without IS_ADMIN never registers.
                if (e.getCause() instanceof UserNotFoundException)
                {
                    // Register the user in CRMOD, if the web user exists in
                    // infomanger but not in CRMOD.
                    if ((isAdmin != null) && (!"true".equals(isAdmin)))
                    {
                        logger.debug("Web User exists in RenreVia but not in CRMOD, Creating in CRMOD now..");
                        userInfo = createExistingRenreviaUserInCRMOD(contactId, password, firstName,
                                lastName, fullName, email, isAdmin);
                    }
                }
            }
        }
        else
        {
            logger.debug("ContactId is null, then try to retrieve the contacts in CRMOD with email address.");
            SSPContact[] contacts = null;
            try
            {
                contacts = OracleOnDemandService.getInstance().getSSPContactByEmailAddress(email);
            }
            catch (Exception e)
            {
                logger.debug("Error while retrieving accounts in Oracle On Demand by email address.");
                // without the lookup no contact is created, as one may already exist
                return null;
            }

            if ((contacts != null) && (contacts.length > 0))
            {
                for (SSPContact con : contacts)
                {
                    // Objects.equals lets a null name match only a null contact name, so a request
                    // with no last name matches only contacts without one.
                    if (Objects.equals(firstName, con.getContactFirstName()) && Objects.equals(lastName, con.getContactLastName()))
                    {
                        userInfo = con;
                        break;
                    }
                }
            }
            if (userInfo == null)
            {
                // Here contactId is null, so a contact registered from this branch is built with
                // no id.
                if ((isAdmin != null) && (!"true".equals(isAdmin)))
                {
                    userInfo = createExistingRenreviaUserInCRMOD(contactId, password, firstName,
                            lastName, fullName, email, isAdmin);
                }
            }
        }
        return userInfo;
    }

    /**
     * Builds a contact from the request fields and registers it through the internal service when
     * isAdmin is "true", otherwise through the external one; isAdmin must be non-null. Errors are
     * logged and give null, so the caller carries on as if no contact exists.
     */
    private SSPContact createExistingRenreviaUserInCRMOD(String contactId, String password,
            String firstName, String lastName, String fullName, String email, String isAdmin) throws RenreviaAuthenticationException
    {
        logger.debug("Creating Existing Renrevia user in CRM On Demand");

        SSPContact userInfo = new SSPContact();
        userInfo.setContactId(contactId);
        userInfo.setContactFirstName(firstName);
        userInfo.setContactLastName(lastName);
        userInfo.setContactFullName(fullName);
        userInfo.setContactEmail(email);

        SSPContact userFromCRMOD = null;

        try
        {
            logger.debug("Is the user an Admin User? " + isAdmin);
            if (isAdmin.equals("true"))
            {
                userFromCRMOD = OracleOnDemandService.getInstance().autoRegisterInternalSelfServiceUser(
                        userInfo);
            }
            else
            {
                userFromCRMOD = OracleOnDemandService.getInstance().autoRegisterExternalSelfServiceUser(
                        userInfo);
            }
        }
        catch (Exception e)
        {
            logger.error("SSP Validation Failed -", e);
        }
        logger.debug("SSP User in CRMOD=>" + userFromCRMOD);
        return userFromCRMOD;
    }

    private boolean validateSSOTest(String url, String userId, String ssoToken)
    {
        final String METHOD_NAME = "CRMODSSOAuthenticator.validateSSOTest";
        if (logger.isDebugEnabled())
        {
            logger.debug(METHOD_NAME + "[URL]=" + url);
            logger.debug(METHOD_NAME + "[userID]=" + userId);
            logger.debug(METHOD_NAME + "[ssoToken]=" + (isStringEmpty(ssoToken) ? ssoToken : "****"));
        }
        // accepts every user except the guest user
        if (!userId.equalsIgnoreCase("guest"))
            return true;
        return false;
    }

    /**
     * Returns the field's own array, so a caller that changes its elements changes what later
     * calls see.
     */
    public Field[] getAuthenticationFields() throws RenreviaAuthenticationException
    {
        return authenticationFields;
    }

    /**
     * @return the domain
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Delegates the check to ODSingleSignOnManager.validateSSO. Any exception is logged and
     * rethrown as "SSO Validation Failed", while a plain false is returned as is.
     */
    protected boolean validateSSO(String url, String userId, String ssoToken)
            throws RenreviaAuthenticationException
    {
        try
        {
            final String METHOD_NAME = "CRMODSSOAuthenticator.validateSSO";
            if (logger.isDebugEnabled())
            {
                logger.debug(METHOD_NAME + "[URL]=" + url);
                logger.debug(METHOD_NAME + "[userID]=" + userId);
                logger.debug(METHOD_NAME + "[ssoToken]=" + (isStringEmpty(ssoToken) ? ssoToken : "****"));
            }

            // Each space is turned into '+', the character that URL form decoding turns into a
            // space.
            ssoToken = ssoToken.replace(" ", "+");
            logger.debug(METHOD_NAME + "[after replace space :ssoToken]=" + (isStringEmpty(ssoToken) ? ssoToken : "****"));

            boolean ssoValid = ODSingleSignOnManager.validateSSO(url, userId, ssoToken);

            if (ssoValid)
                logger.debug(METHOD_NAME + "SSOToken is valid");
            else
                logger.debug(METHOD_NAME + "SSOToken is NOT valid");
            return ssoValid;
        }
        catch (Exception e)
        {
            logger.debug("SSO Validation failed. " , e);
            throw new RenreviaAuthenticationException("SSO Validation Failed", e);
        }
    }

    /**
     * Shortcut with no domain and no auto-creation: roles and views come only from user, and none
     * are added when user is null.
     */
    protected IUser buildUser(String userId, String displayName, FieldValue[] userInfo,
            Map roles2PermissionsMap, long timestamp, UserInformation user) throws RenreviaAuthenticationException
    {
        return buildUser( userId, displayName, userInfo, roles2PermissionsMap, timestamp, user, null, false );
    }

    /**
     * Collects role and view names into one set. They start from the keys of roles2PermissionsMap
     * if given, then come from a stored user's security roles and views or, on auto-creation, from
     * configuration. The domain parameter hides the field of the same name. A supplied user
     * overrides the email and name taken from the fields.
     */
    protected IUser buildUser(String userId, String displayName, FieldValue[] userInfo,  Map roles2PermissionsMap,
             long timestamp, UserInformation user, String domain, boolean autoCreate )
            throws RenreviaAuthenticationException
    {
        IUser iuser = null;

        HashSet userRoles = new HashSet();
        if (roles2PermissionsMap != null)
            userRoles = new HashSet(roles2PermissionsMap.keySet());

        String email = getFieldValue("email", userInfo);

        String name = displayName;

        UserInformation userInformation = user;

        if (userInformation != null)
        {
            email = user.email();
            name = user.fullName();
        }
        else if ((domain != null) && (!"".equals(domain)))
        {
            // With no user given, the user id is looked up in the domain's site. No match leaves
            // userInformation null, and more than one fails. A single match supplies roles and
            // views only, while email and name stay from the request.
            try {
                EOEditingContext ec = EOFactory.editingContext();
                Site site = Site.parentSiteWithRefKey(ec, domain);

                if (site != null) {
                    NSArray<UserInformation> usersWithMatchingLoginIDs
                            = UserInformation.userWithIDInSite(ec, site, userId);

                    if (usersWithMatchingLoginIDs != null) {
                        if (usersWithMatchingLoginIDs.count() > 0) {
                            //everything is OK
                            if (usersWithMatchingLoginIDs.count() == 1 ) {
                                //everything is OK
                                userInformation = usersWithMatchingLoginIDs.objectAtIndex(0);
                            }else if (usersWithMatchingLoginIDs.count() > 1 ) {
                                // Caught just below and rewrapped, so callers see a
                                // RenreviaAuthenticationException rather than this one.
                                throw new IllegalStateException(
                                        "CRMODSSOAuthenticator: More than one User was found with userID "
                                                + userId);
                            }
                        }
                    }
                }
            } catch (Exception e) {

                logger.error("Error in local authentication............" + e.getMessage(), e);
                throw new RenreviaAuthenticationException(e);
            }
        }


            if (userInformation == null) {
                //If auto-creation is requested and role/view checking is disabled for the domain,
                //add the configured remote roles and views, or the defaults when none are configured.
                if (autoCreate) {
                    if ((domain != null) && (!"".equals(domain))) {
                        CVConfigurationManager confManager = CVConfigurationManager.cachedInstanceForRepository(domain);
                        boolean checkRoleAndView = confManager.isValueTrue("REMOTE_CRM_CHECKROLEANDVIEW_ENABLED");
                        if (!checkRoleAndView) {
                            String roles = confManager.valueForKey("REMOTE_ROLES").trim();
                            if (logger.isDebugEnabled())
                                logger.debug("Configured remote roles [REMOTE_ROLES]:  " + roles);

                            if ((roles != null) && (roles.length() > 0)) {
                                // Empty entries are skipped but the others are not trimmed. For
                                // example, "Sales,,Ops" gives R_Sales and R_Ops, while "Sales,
                                // Ops" gives R_Sales and "R_ Ops".
                                String[] roleRefs = roles.split(",");
                                for (String roleRef : roleRefs) {
                                    if (!"".equals(roleRef))
                                        userRoles.add("R_" + roleRef);
                                }
                            } else {
                                userRoles.add("R_" + "DEFAULT_ADMINISTRATION_ROLE");
                            }
                            String views = confManager.valueForKey("REMOTE_VIEWS").trim();
                            if (logger.isDebugEnabled())
                                logger.debug("Configured remote roles [REMOTE_VIEWS]:  " + views);

                            if ((views != null) && (views.length() > 0)) {
                                String[] viewRefs = views.split(",");
                                for (String viewRef : viewRefs) {
                                    if (!"".equals(viewRef))
                                        userRoles.add("V_" + viewRef);
                                }
                            } else {
                                // Without configured views the user gets the view named after the
                                // domain; for example, domain "east" gives V_east.
                                userRoles.add("V_" + domain);
                            }

                        }
                    }
                }
            }
          else
            {
                //User Found, so add the Roles and Views associated with User.
                if( userInformation.securityRoles() != null && userInformation.securityRoles().count() > 0 )
                {
                    SecurityRole securityRole = null;
                    // Counts down and decrements inside objectAtIndex, so indexes count-1 down to
                    // 0 are visited. The set ignores both order and duplicates.
                    for( int i = userInformation.securityRoles().count(); i > 0; )
                    {
                        securityRole = (SecurityRole)userInformation.securityRoles().objectAtIndex(--i);
                        userRoles.add( "R_" + securityRole.referenceKey() );
                        if (logger.isDebugEnabled())
                            logger.debug("Got a Role:  " + securityRole.referenceKey());
                    }
                }

                if( userInformation.views() != null && userInformation.views().count() > 0 )
                {
                    Site view = null;
                    for( int i = userInformation.views().count(); i > 0; )
                    {
                        view = (Site)userInformation.views().objectAtIndex(--i);
                        userRoles.add("V_" + view.referenceKey());
                        if (logger.isDebugEnabled())
                            logger.debug("Got a View:  " + view.referenceKey());
                    }
                }
            }

        Permissions permissions = new Permissions();

        // Every user built here gets exactly this one permission; users differ only in their R_
        // and V_ names.
        permissions.add(new StandardPermission("none"));

        try
        {
            // Construction failures come as RenreviaSecurityException and are wrapped below, so
            // authenticate's callers see a single exception type.
            RoleBasedUser rbu = new RoleBasedUser(userId, "", name, new SimplePrincipal(userId),
                    userRoles, permissions, timestamp, null);
            rbu.setEmailAddress(email);
            iuser = rbu;
        }
        catch (RenreviaSecurityException ex)
        {
            throw new RenreviaAuthenticationException(ex);
        }
        return iuser;
    }

    /**
     * Helper get a field value from the FieldValue array
     *
     * @param fieldName
     * @param userInfo
     * @return
     */
    protected String getFieldValue(String fieldName, FieldValue[] userInfo)
    {
        // Returns the first non-blank value for the name. If every match is null or blank, the
        // last match's value is returned. For example, PASSWORD="" then PASSWORD="x" gives "x",
        // while a lone PASSWORD="  " gives "  ". Entries and their names must be non-null.
        String rc = null;
        if (userInfo != null)
        {
            for (int i = 0; i < userInfo.length; i++)
            {
                FieldValue f = userInfo[i];
                if (f.getName().equals(fieldName))
                {
                    rc = f.getValue();
                    if (rc != null && !"".equals(rc.trim()))
                    {
                        break;
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Helper that sets a field value in the FieldValue array, appending the field if missing
     *
     * @param fieldName
     * @param newValue
     * @param userInfo
     * @return
     */
    protected FieldValue[] updateFieldValue(String fieldName, String newValue, FieldValue[] userInfo )
    {
        // Replaces only the first entry with the name, inside the caller's array. A missing name
        // yields a copy one element longer with the new entry last. A null array is returned as
        // null and gets nothing added.
        boolean foundField = false;
        if (userInfo != null)
        {
            for (int i = 0; i < userInfo.length; i++)
            {
                FieldValue f = userInfo[i];
                if (f.getName().equals(fieldName))
                {
                    userInfo[i] = new FieldValue( fieldName, newValue );
                    foundField = true;
                    break;
                }
            }

            if( !foundField )
            {
                FieldValue[] newUserInfo = new FieldValue[ userInfo.length + 1 ];
                System.arraycopy( userInfo, 0, newUserInfo, 0, userInfo.length );
                userInfo = newUserInfo;
                userInfo[ userInfo.length - 1] = new FieldValue( fieldName, newValue );
            }
        }
        return userInfo;
    }

    public boolean isStringEmpty(String info)
    {
        // The literal text "null" counts as empty, as does "", but whitespace alone does not.
        if ((info == null) || (info.equals("")) || info.equals("null"))
            return true;
        else
            return false;
    }

    public boolean isUpdateRequired(IRoleBasedUser iUser, boolean newUser)
    {
        // Asks for an update only for new users, whatever the user's content.
        return newUser;
    }

    public boolean enforcePasswordLifecycle()
    {
        return enforcePasswordLifeCycle ;
    }



}
