/*
 * Builds and sends the HTML activation mail for a newly registered contact. sendEmail encrypts the
 * contact id and the email address into two URL-encoded keys. It fills the body resource with
 * these keys, the server settings, the web application name and an optional password line. It then
 * sends the mail through the configured SMTP host to the contact's address and leaves a
 * confirmation message on the request.
 */
package com.renrevia.crmod.ssp.email;

import com.renrevia.client.beans.ClientApplicationParameters;
import com.renrevia.client.configuration.Configuration;
import com.renrevia.client.resources.MessageResources;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.foundation.utilities.CVEncryption;
import com.renrevia.services.application.CVMail;
import com.webobjects.foundation.NSArray;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * This class is used to Send Validate Registration 
 */

public class ValidateRegistrationEmail
{
    public static Logger logger = Logger.getLogger(ValidateRegistrationEmail.class);

    private static final String BODY_RESOURCE_NAME = "ValidateRegistrationEmail.emailHTMLBody";
    private static final String PASSWORD_RESOURCE_NAME = "ValidateRegistrationEmail.emailHTMLPassword";
    private static final String SSP_REGISTRATION_EMAIL_SUBJECT = "SSP_REGISTRATION_EMAIL_SUBJECT";
    private static final String SSP_REGISTRATION_EMAIL_FROM = "SSP_REGISTRATION_EMAIL_FROM";
    private static final String SSP_SERVER_NAME = "SSP_SERVER_NAME";
    private static final String SSP_SERVER_PORT = "SSP_SERVER_PORT";

    public static void sendEmail(SSPContact contact, HttpServletRequest request) throws Exception
    {
        logger.debug("Sending registration email");

        // Only the contact id is checked, and the email, first name and other fields are used as
        // given.
        if (contact.getContactId() == null)
        {
            throw new ApplicationException("Invalid Input, Registration cannot be completed");
        }

        // The plain password comes from the request attribute "password", which is expected to be
        // set when the contact's password was generated.
        String pwd = (String) request.getAttribute("password");
        String key1 = CVEncryption.encryptResource(contact.getContactId());
        String key2 = CVEncryption.encryptResource(contact.getContactEmail());
        // only a password made for the user goes into the mail, one the user chose does not
        String pwdText = "Y".equals(contact.getIqAutoPassword()) ? MessageResources.get(PASSWORD_RESOURCE_NAME, new String[] { pwd }) : "";

        String subject = Configuration.getStringForKey(SSP_REGISTRATION_EMAIL_SUBJECT);

         // The context path loses its leading slash, so "/ssp" becomes "ssp", and a root context
         // "" stays empty.
         String webAppName = request.getContextPath();
            
        if (webAppName.startsWith("/")) {
            webAppName = webAppName.substring(1);
        }

        // The entries reach MessageResources.get by position, so their order here is tied to the
        // body resource, and the two encrypted keys are URL-encoded before they are inserted.
        String parametersBody[] = {
               contact.getContactFirstName(),
               Configuration.getStringForKey(SSP_SERVER_NAME),
               Configuration.getStringForKey(SSP_SERVER_PORT),
               URLEncoder.encode(key1),
               URLEncoder.encode(key2),
               contact.getExternalSystemId(),
               pwdText,
               webAppName };

        String emailHTMLBody = MessageResources.get(BODY_RESOURCE_NAME, parametersBody);
        String to = contact.getContactEmail();         
        String from = Configuration.getStringForKey(SSP_REGISTRATION_EMAIL_FROM);

        String smtpHostName = ClientApplicationParameters.getParameter("SMTP_HOST");
        String smtpAuthUser = ClientApplicationParameters.getParameter("SMTP_USER_NAME");
        String smtpAuthPass = ClientApplicationParameters.getParameter("SMTP_PASSWORD");
        String smtpAuthRequired = ClientApplicationParameters.getParameter("SMTP_USE_AUTHENTICATION");
        // Authentication is used only when SMTP_USE_AUTHENTICATION equals true in any letter case,
        // and a missing or other value sends the mail without it.
        boolean useAuthentication = smtpAuthRequired!= null && smtpAuthRequired.equalsIgnoreCase("true");

        // There is one recipient, the contact's address, with empty cc and bcc lists.
        NSArray<String> tos = new NSArray<String>(to);
        NSArray<String> ccs = new NSArray<String>();
        NSArray<String> bccs= new NSArray<String>();
        CVMail.sendHtmlMail(smtpHostName, useAuthentication, smtpAuthUser, smtpAuthPass, from, tos, ccs, bccs, subject, emailHTMLBody);
        // This is set only after sendHtmlMail returns, so if sending throws, the attribute is
        // never written.
        request.setAttribute("Registration.Email",
        "<strong>Your request has been received<strong>. <br> An activation email has been sent to " + to);
    }
}
