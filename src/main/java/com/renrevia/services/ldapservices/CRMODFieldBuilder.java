/*
 * Fills a caller-supplied map with the fields of one request's user: id, admin flag, contact id,
 * decrypted password, URL, email, SSO token, names, locale, language and an SSP flag. Most values
 * come from a header and fall back to a request parameter when the header is missing or empty.
 * When a USER_INFO attribute is present, email and names come from it instead. A key is written
 * only when a value was found, so missing fields leave any earlier map entries untouched. The SSP
 * attribute is removed after it is copied, so a second call on the same request adds no SSP key.
 */
package com.renrevia.services.ldapservices;

import com.renrevia.foundation.exceptions.CVSecurityException;
import com.renrevia.foundation.utilities.CVEncryption;
import com.renrevia.model.UserInformation;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * This class is used to get the field added to the request.
 * Values are taken from request headers, falling back to request parameters,
 * and from the user information stored as a request attribute.
 *
 */
public class CRMODFieldBuilder implements IFieldBuilder {
	
	protected static Logger logger = Logger.getLogger(CRMODFieldBuilder.class);
	
    /**
     * A null request leaves the map unchanged; a null map would throw NullPointerException at the
     * first put.
     */
    public void buildFieldValue(Map<String, String> requestHeaderMap, HttpServletRequest request){
		
        if(request == null){
        	return;
        }
        
        //get the USERID
        String userId = request.getHeader("user");
        // A whitespace-only user header counts as missing here, while the headers below treat only
        // the exact empty string as missing.
        if (userId == null || "".equals(userId.trim())) {
             userId = request.getParameter("user");
        }
        if (userId != null && !"".equals(userId.trim())) {
        	requestHeaderMap.put("USER_ID", userId);
        }
        
        // A non-null UserInformation supplies IS_ADMIN and FULL_NAME and takes the place of
        // headers and parameters for email, first name and last name.
        UserInformation user = (UserInformation)request.getAttribute("USER_INFO");
        logger.debug(" IM User Information -> " + user);
             
        if(user != null){
        	requestHeaderMap.put("IS_ADMIN", String.valueOf(user.isAdminUser()));
        }
        
        //Add contact id to map
        String contactId = (String)request.getAttribute("contactid");
        
        if(contactId != null){
        	requestHeaderMap.put("contactid", contactId);
        }
        //get the password
        String password = request.getHeader("pswd");
        if (password == null || "".equalsIgnoreCase(password)) {
            // The fallback parameter name differs from the header: pswd versus
            // user-agent.headers.pswd.
            password = request.getParameter("user-agent.headers.pswd");
       }
       if (password != null) {
           /* setup password to decrypt */
           try {
				String base64SafeStr = null;
				if(password != null)
				{					
					// Spaces are turned back into '+', because a '+' in Base64 text sent as a form
					// parameter decodes to a space.
					base64SafeStr = password.replace(' ', '+');
					String decryptedPassword = CVEncryption.decryptResource(base64SafeStr);
					if (decryptedPassword != null)
					{
						password = decryptedPassword;
					}

				}
			} catch (CVSecurityException e) {
				// If decryption throws CVSecurityException or returns null, the original value is
				// kept and still stored under pswd.
				logger.debug("Failed to decrypt password");
			}
       	 requestHeaderMap.put("pswd", password);
       }
       else
       {
      	 logger.debug("CRMODFieldBuilder no password.");
       }
       
        //get the URL
        String remoteURL = request.getHeader("url");
        if ( remoteURL== null || "".equalsIgnoreCase(remoteURL)) {
            remoteURL = request.getParameter("url");
       }
       if (remoteURL != null) {
    	   requestHeaderMap.put("URL", remoteURL);
       }
       //get the email
       String emailAddr = null;
       // With user info present, the email header and parameter are not read, and a null email
       // from the user leaves the key out.
       if(user != null) {
    	   emailAddr = user.email();
       }
       else {
    	    emailAddr = request.getHeader("email");
            if (emailAddr == null || "".equalsIgnoreCase(emailAddr)) {
                 emailAddr = request.getParameter("email");
            }
       }
            
       if (emailAddr != null) {
     	 requestHeaderMap.put("email", emailAddr);
       }
       String ssoToken = request.getHeader("ssoToken");
       if ( ssoToken== null || "".equalsIgnoreCase(ssoToken)) {
           ssoToken = request.getParameter("ssoToken");
      }
       
      if (ssoToken != null) {
    	  // The map key SSOToken differs in case from the ssoToken header and parameter names.
    	  requestHeaderMap.put("SSOToken", ssoToken);
      }
      //get the first name
      String fName = null;
      if(user != null) {
    	  fName = user.firstName();
      }
      else {
	      fName = request.getHeader("fname");
	      if (fName == null || "".equalsIgnoreCase(fName)) {
	           fName = request.getParameter("fname");
	      }
      }
      if (fName != null) {
    	  requestHeaderMap.put("USER_FN", fName);
      }
      //get the last name
      String lName = null;
      if(user != null) {
    	  lName = user.lastName();
      }
      else {
	      lName = request.getHeader("lname");
	      if (lName == null || "".equalsIgnoreCase(lName)) {
	          lName = request.getParameter("lname");
	      }
      }
      if (lName != null) {
    	  requestHeaderMap.put("USER_LN", lName);
      }
      //get full name
      String fullName = null;
      // FULL_NAME has no header or parameter source; only user info supplies it.
      if(user != null) {
    	  fullName = user.fullName();
      }
      if (fullName != null) {
    	  requestHeaderMap.put("FULL_NAME", fullName);
      }
      //get locale
      String locale = request.getHeader("locale");
      if (locale == null || "".equalsIgnoreCase(locale)) {
          locale = request.getParameter("locale");
      }
      if (locale != null) {
    	  requestHeaderMap.put("LOCALE", locale);
      }
      //get language
      String language = request.getHeader("language");
      if (language == null || "".equalsIgnoreCase(language)) {
          language = request.getParameter("language");
      }
      if (language != null) {
    	  requestHeaderMap.put("LANGUAGE", language);
      }
      
      String isSSP = (String)request.getAttribute("SSP");
      // Both null and empty attribute values are skipped and left on the request.
      if(isSSP != null && !"".equalsIgnoreCase(isSSP)){
    	  requestHeaderMap.put("SSP", isSSP);
    	  request.removeAttribute("SSP");
      }
      
	}
}
