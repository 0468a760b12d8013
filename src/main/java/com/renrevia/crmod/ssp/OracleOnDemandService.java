/*
 * Wraps calls to a remote CRM service for a self-service portal. Most public methods build one
 * operation object from the com.renrevia.crmod.ssp.operations.retryable package, pass it to a new
 * RetryableRunner, and read the result from that same object once run returns. The create and
 * update methods for SSPCase2 then make a second runner call that uploads attachments against the
 * record id returned by the first call. Company-case queries first look up the contact's accounts
 * and pass their ids as a filter. The access checks read the SSPContact stored in the HTTP session
 * and compare its role and status strings case-insensitively.
 */
package com.renrevia.crmod.ssp;

import com.renrevia.crm.vo.CaseAnswerLinkInfo;
import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.exception.CRMODException;
import com.renrevia.crmod.ssp.operations.retryable.AddAttachmentsToServiceRequest;
import com.renrevia.crmod.ssp.operations.retryable.AddAttachmentsToServiceRequest2;
import com.renrevia.crmod.ssp.operations.retryable.AutoRegisterExternalSelfServiceUser;
import com.renrevia.crmod.ssp.operations.retryable.AutoRegisterInternalSelfServiceUser;
import com.renrevia.crmod.ssp.operations.retryable.CompleteRegistrationProcess;
import com.renrevia.crmod.ssp.operations.retryable.CompleteRegistrationProcessByKey;
import com.renrevia.crmod.ssp.operations.retryable.CreateActivity;
import com.renrevia.crmod.ssp.operations.retryable.CreateServiceRequest;
import com.renrevia.crmod.ssp.operations.retryable.CreateServiceRequest2WithAdditionalFields;
import com.renrevia.crmod.ssp.operations.retryable.CreateServiceRequestWithAdditionalFieldsAndContext;
import com.renrevia.crmod.ssp.operations.retryable.CreateServiceRequestWithContext;
import com.renrevia.crmod.ssp.operations.retryable.GetAccountsByContact;
import com.renrevia.crmod.ssp.operations.retryable.GetActivityBySRNumber;
import com.renrevia.crmod.ssp.operations.retryable.GetContactByContactId;
import com.renrevia.crmod.ssp.operations.retryable.GetContactByUserId;
import com.renrevia.crmod.ssp.operations.retryable.GetContactsByEmailAddress;
import com.renrevia.crmod.ssp.operations.retryable.GetLinkedAnswers;
import com.renrevia.crmod.ssp.operations.retryable.GetPickList;
import com.renrevia.crmod.ssp.operations.retryable.GetServiceRequest2WithAdditionalFields;
import com.renrevia.crmod.ssp.operations.retryable.GetServiceRequestAndAttachment;
import com.renrevia.crmod.ssp.operations.retryable.GetServiceRequestByNumber;
import com.renrevia.crmod.ssp.operations.retryable.GetServiceRequests;
import com.renrevia.crmod.ssp.operations.retryable.GetServiceRequests2;
import com.renrevia.crmod.ssp.operations.retryable.GetServiceRequests2ListWithAdditionalFileds;
import com.renrevia.crmod.ssp.operations.retryable.RegisterSelfServiceUser;
import com.renrevia.crmod.ssp.operations.retryable.UpdateContact;
import com.renrevia.crmod.ssp.operations.retryable.UpdateServiceRequest;
import com.renrevia.crmod.ssp.operations.retryable.UpdateServiceRequest2WithAdditionalFields;
import com.renrevia.crmod.ssp.operations.retryable.UpdateServiceRequestWithNewTopic;
import com.renrevia.crmod.ssp.operations.retryable.ValidateSelfServiceUser;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;
import com.renrevia.crmod.ssp.tools.gateway.helper.SortInfo;
import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;
import com.renrevia.crmod.ssp.util.RetryableRunner;

import crmondemand.ws.servicerequest.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class OracleOnDemandService {

     private static final Logger logger = Logger.getLogger(OracleOnDemandService.class);

     /**
      * Shared instance; it stays null until the first getInstance call creates it.
      */
     private static OracleOnDemandService _service = null;


     /**
      * Creates the shared instance on the first call, and every later call returns that same
      * object. No synchronization is applied around the null check.
      */
     public static OracleOnDemandService getInstance() {
 				logger.debug("Getting CRMOD instance");
         if (_service == null) {              
             _service = new OracleOnDemandService();                      
         }
         return _service;
     }

      /**
       * Sends the case together with the caller's search history and document history lists to the
       * create operation. The returned SSPCase comes from the operation object, not from the
       * argument.
       */
      public SSPCase createServiceRequestWithContext(SSPCase cases,List<String> searchHist,List<String> docHistory) throws CRMODException,Exception{
        logger.debug("Creating service request with context.");
        CreateServiceRequestWithContext createSR = new CreateServiceRequestWithContext(cases,searchHist,docHistory);
        RetryableRunner runner = new RetryableRunner();
        // The operation object stores its own result, so its getter gives the created request only
        // after run has returned without throwing.
        runner.run(createSR);
        return createSR.getCreatedServiceRequest();
    }

      /**
       * Creates the request in two remote steps: the record first, then its attachments. A failure
       * in the attachment step throws after the record already exists.
       */
      public SSPCase2 createServiceRequestWithAdditionalFieldsAndContext(SSPCase2 cases,List<String> searchHist,List<String> docHistory) throws CRMODException,Exception {
        logger.debug("Creating service request with context and additional fields.");
        CreateServiceRequestWithAdditionalFieldsAndContext createSR = new CreateServiceRequestWithAdditionalFieldsAndContext(cases,searchHist,docHistory);
        RetryableRunner runner = new RetryableRunner();
        runner.run(createSR);
        // The new record's id is copied onto the input case because createAttachment reads the
        // attachments and the target id from that object. If the id were set after the call, the
        // upload would have no record id to target.
        SSPCase2 output = createSR.getCreatedServiceRequest2();
        cases.setId(output.getId());
        // The attachments come from the input case, not from the output, and the output is then
        // given the Attachment array that the upload operation returns.
        output.setAttachments(createAttachment(cases));
       return output;

    }


        /**
         * Plain SSPCase creation with no context lists and no attachment step.
         */
        public SSPCase createServiceRequest(SSPCase cases) throws CRMODException,Exception{
        logger.debug("Creating service request.");
        CreateServiceRequest createSR = new CreateServiceRequest(cases);
        RetryableRunner runner = new RetryableRunner();
        runner.run(createSR);
        return  createSR.getCreatedServiceRequest();

    }

        /**
         * Same create-then-attach order as the context variant: the input gets the new id before
         * createAttachment runs, and the output carries the uploaded attachments.
         */
        public SSPCase2 createServiceRequest2WithAdditionFields(SSPCase2 cases) throws CRMODException,Exception {
        logger.debug("Creating service request with additional fields.");
        CreateServiceRequest2WithAdditionalFields createSR = new CreateServiceRequest2WithAdditionalFields(cases);
        RetryableRunner runner = new RetryableRunner();
        runner.run(createSR);
        SSPCase2 output = createSR.getCreatedServiceRequest2WithAdditionalFields();
        cases.setId(output.getId());
        output.setAttachments(createAttachment(cases));
        return output;

    }


        /**
         * Looks up a single request by its service request number.
         */
        public SSPCase getServiceRequestByNumber(String srNo) throws CRMODException,Exception{
        logger.debug("Getting service request by srNo: "+srNo);
        GetServiceRequestByNumber serviceRequest= new GetServiceRequestByNumber(srNo);
        RetryableRunner runner = new RetryableRunner();
        runner.run(serviceRequest);
        return serviceRequest.getServiceRequestByNumber();
    }

        /**
         * Fetches one request. For company cases it also passes the ids of the contact's accounts
         * to the operation.
         */
        public SSPCase2 getServiceRequest2WithAdditionalFields(SSPQueryCase2 sr, String caseType) throws CRMODException,Exception {
        logger.debug("Getting service request with additional fields.");

        String contactId = sr.getContactId();
        List<String> accountIds = null;
        // The account lookup runs only when caseType equals "companyCases" in any letter case and
        // the query carries a non-empty contact id. For example, "COMPANYCASES" with contact "C1"
        // triggers the lookup, but a null caseType or an empty contact id leaves accountIds null.
        if (caseType!=null && caseType.equalsIgnoreCase("companyCases") && !QueryUtil.isStringEmpty(contactId)){
        	SSPContact contact = new SSPContact();
        	contact.setContactId(contactId);
        	Map<String,String> accounts = getAccountsByContact(contact);
        	// Only the map keys are used as account ids. If the map is null or empty, accountIds
        	// stays null rather than becoming an empty list.
        	if(accounts!=null && accounts.size() > 0) {
        		accountIds = new ArrayList<String>(accounts.keySet());
        	}
        }
        GetServiceRequest2WithAdditionalFields serviceRequest= new GetServiceRequest2WithAdditionalFields(sr,accountIds);
        RetryableRunner runner = new RetryableRunner();
        runner.run(serviceRequest);
        return serviceRequest.getServiceRequest2WithAdditionalFields();


    }


       /**
        * pageCount and rowNumber are passed through unchanged to the operation, which does the
        * paging.
        */
       public SSPCase[] getServiceRequestList(SSPCase cases,int pageCount,int rowNumber) throws CRMODException,Exception{
        logger.debug("Getting service request list.");
        GetServiceRequests srList = new GetServiceRequests(cases,pageCount,rowNumber);
        RetryableRunner runner = new RetryableRunner();
        runner.run(srList);
        return srList.getServiceRequestList();

    }


        /**
         * Same operation as the four-argument overload, with null passed in place of the account
         * list.
         */
        public SSPCase[] getServiceRequest2List(SSPCase cases, SortInfo sortInfo, PaginationInfo pageInfo) throws CRMODException,Exception{
        logger.debug("Getting service request(2) list.");
        GetServiceRequests2 srList = new GetServiceRequests2(cases, sortInfo, pageInfo, null);
        RetryableRunner runner = new RetryableRunner();
        runner.run(srList);
        return srList.getServiceRequestList();
    }

        /**
         * Lists requests with sorting and paging, passing the caller's account ids to the
         * operation.
         */
        public SSPCase[] getServiceRequest2List(SSPCase cases, SortInfo sortInfo, PaginationInfo pageInfo,
         List<String> accounts) throws CRMODException,Exception{
        logger.debug("Getting service request(2) list for accounts.");
        GetServiceRequests2 srList = new GetServiceRequests2(cases, sortInfo, pageInfo, accounts);
        RetryableRunner runner = new RetryableRunner();
        runner.run(srList);
        return srList.getServiceRequestList();
    }

        /**
         * Same as the account overload below, with null passed in place of the account list.
         */
        public SSPCase2[] getServiceRequest2ListWithAdditionalFileds(SSPQueryCase2 cases,SortInfo sortInfo,PaginationInfo pageInfo) throws CRMODException,Exception{
        logger.debug("Getting service request list(2) with additional fields.");
        GetServiceRequests2ListWithAdditionalFileds srList = new GetServiceRequests2ListWithAdditionalFileds(cases,sortInfo,pageInfo,null);
        RetryableRunner runner = new RetryableRunner();
        runner.run(srList);
        return srList.getServiceRequest2ListWithAdditionalFileds();
    }

        /**
         * SSPQueryCase2 variant that returns SSPCase2 records and passes account ids to the
         * operation.
         */
        public SSPCase2[] getServiceRequest2ListWithAdditionalFileds(SSPQueryCase2 cases,SortInfo sortInfo,PaginationInfo pageInfo,
         List<String> accounts) throws CRMODException,Exception{
        logger.debug("Getting service request(2) list for accounts with addtional fields.");
        GetServiceRequests2ListWithAdditionalFileds srList = new GetServiceRequests2ListWithAdditionalFileds(cases,sortInfo,pageInfo,accounts);
        RetryableRunner runner = new RetryableRunner();
        runner.run(srList);
        return srList.getServiceRequest2ListWithAdditionalFileds();
    }

        /**
         * Unlike getServiceRequest2WithAdditionalFields, this checks no case type: any non-empty
         * contact id triggers the account lookup.
         */
        public SSPCase[] getCompanyServiceRequest2List(SSPCase sr, SortInfo sortInfo, PaginationInfo pageInfo) throws CRMODException,Exception {
        logger.debug("Getting company service request list.");
        String contactId = sr.getContactId();
        List<String> accountIds = null;
        if (!QueryUtil.isStringEmpty(contactId)){
        	SSPContact contact = new SSPContact();
        	contact.setContactId(contactId);
        	Map<String,String> accounts = getAccountsByContact(contact);
        	// A contact with accounts {"A1":"Acme","A2":"Beta"} yields ["A1","A2"] in key-set
        	// order. A contact with none leaves null, so the call below receives the same null
        	// that the plain overload passes.
        	if(accounts!=null && accounts.size() > 0) {
        		accountIds = new ArrayList<String>(accounts.keySet());
        	}
        }
        return getServiceRequest2List(sr, sortInfo, pageInfo, accountIds);
    }

        /**
         * Same account resolution as getCompanyServiceRequest2List, but it returns SSPCase2
         * records from the additional-fields list operation.
         */
        public SSPCase2[] getCompanyServiceRequest2ListWithAdditionalFields(SSPQueryCase2 sr,SortInfo sortInfo,PaginationInfo pageInfo) throws CRMODException,Exception {
        logger.debug("Getting company service request list with addtional fields.");
        String contactId = sr.getContactId();
        List<String> accountIds = null;
        if (!QueryUtil.isStringEmpty(contactId)){
        	SSPContact contact = new SSPContact();
        	contact.setContactId(contactId);
        	Map<String,String> accounts = getAccountsByContact(contact);
        	if(accounts!=null && accounts.size() > 0) {
        		accountIds = new ArrayList<String>(accounts.keySet());
        	}
        }
        return getServiceRequest2ListWithAdditionalFileds(sr, sortInfo, pageInfo, accountIds);
    }

        /**
         * Registers a new portal user and returns the contact produced by the operation.
         */
        public SSPContact registerSelfServiceUser(SSPContact newUser) throws CRMODException,Exception {
        logger.debug("Registering self service user.");
        RegisterSelfServiceUser registerUser = new RegisterSelfServiceUser(newUser);
        RetryableRunner runner = new RetryableRunner();
        runner.run(registerUser);
        return registerUser.getRegisteredUser();
}

        /**
         * Internal variant of automatic registration. The argument and the result handling match
         * the external variant.
         */
        public SSPContact autoRegisterInternalSelfServiceUser(SSPContact newUser) throws CRMODException,Exception {
        logger.debug("Auto-registering internal self service user.");
        AutoRegisterInternalSelfServiceUser registerUser = new AutoRegisterInternalSelfServiceUser(newUser);
        RetryableRunner runner = new RetryableRunner();
        runner.run(registerUser);
        return registerUser.getRegisteredUser();
}

        /**
         * External variant of automatic registration, run through its own operation class.
         */
        public SSPContact autoRegisterExternalSelfServiceUser(SSPContact newUser) throws CRMODException,Exception {
        logger.debug("Auto-registering external self service user.");
        AutoRegisterExternalSelfServiceUser registerUser = new AutoRegisterExternalSelfServiceUser(newUser);
        RetryableRunner runner = new RetryableRunner();
        runner.run(registerUser);
        return registerUser.getRegisteredUser();
}

        /**
         * Finishes a registration that began earlier, for the given contact.
         */
        public SSPContact completeRegistration(SSPContact incompleteUser) throws CRMODException,Exception {
        logger.debug("Completing registration.");
        CompleteRegistrationProcess completeRegistration = new CompleteRegistrationProcess(incompleteUser);
        RetryableRunner runner = new RetryableRunner();
        runner.run(completeRegistration);
        return completeRegistration.getCompletedUser();
}

    /**
     * Writes the contact's changes and returns the updated contact read from the operation.
     */
    public SSPContact updateContact(SSPContact user) throws CRMODException,Exception {
    logger.debug("Updating contact.");
    UpdateContact updateContact = new UpdateContact(user);
        RetryableRunner runner = new RetryableRunner();
           runner.run(updateContact);
    return updateContact.getUpdatedUser();
    }

        /**
         * Completes a registration identified by two key strings instead of a contact object.
         */
        public SSPContact completeRegistrationByKey(String key1,String key2) throws CRMODException,Exception {
        logger.debug("Completing registration by key.");
        CompleteRegistrationProcessByKey completeRegistration = new CompleteRegistrationProcessByKey(key1,key2);
        RetryableRunner runner = new RetryableRunner();
        runner.run(completeRegistration);
        return completeRegistration.getUser();
}

    /**
     * Returns the picklist for one field of one record type as a string map.
     */
    public Map<String, String> getPickList(String recordType, String fieldName) throws CRMODException,Exception{
        logger.debug("Getting picklist.");
        GetPickList pickList = new GetPickList(recordType, fieldName);
        RetryableRunner runner = new RetryableRunner();
        runner.run(pickList);
        return pickList.getPickList();
    }

    /**
     * Checks a contact id through the remote operation and returns the SSPContact that the
     * operation produces.
     */
    public SSPContact validateSelfServiceUser(String contactId) throws CRMODException,Exception {
        logger.debug("Validating self service user.");
        ValidateSelfServiceUser validateUser = new ValidateSelfServiceUser(contactId);
         RetryableRunner runner = new RetryableRunner();
         runner.run(validateUser);
         return validateUser.getValidSSPUser();
    }

    /**
     * The company-case methods in this class use only the key set of this map, as account ids.
     */
    public Map<String,String> getAccountsByContact(SSPContact contact) throws CRMODException,Exception {
        logger.debug("Getting accounts by contact.");
        GetAccountsByContact accountsByContact = new GetAccountsByContact(contact);
        RetryableRunner runner = new RetryableRunner();
        runner.run(accountsByContact);
        return accountsByContact.getAccountList();
    }


    /**
     * Sends the changed SSPCase and returns the updated request reported by the operation.
     */
    public SSPCase updateServiceRequest(SSPCase serviceRequest) throws CRMODException,Exception {
        logger.debug("Updating service request.");
        UpdateServiceRequest updateSR = new UpdateServiceRequest(serviceRequest);
        RetryableRunner runner = new RetryableRunner();
        runner.run(updateSR);
        return updateSR.updatedServiceRequest();
    }

    /**
     * Follows the same update-then-attach order as the create methods. The id from the update
     * result is written back onto the argument before its attachments are uploaded.
     */
    public SSPCase2 updateServiceRequest2WithAdditionalFields(SSPCase2 serviceRequest) throws CRMODException,Exception{
        logger.debug("Updating service request with additional fields.");
        UpdateServiceRequest2WithAdditionalFields updateSR = new UpdateServiceRequest2WithAdditionalFields(serviceRequest);
        RetryableRunner runner = new RetryableRunner();
        runner.run(updateSR);
        SSPCase2 output = updateSR.updatedServiceRequest2();
        serviceRequest.setId(output.getId());
        output.setAttachments(createAttachment(serviceRequest));
        return output;
    }

    /**
     * Changes the topic of the request with the given number, using both the topic subject and the
     * topic id.
     */
    public SSPCase updateServiceRequestWithNewTopic(String srNumber,String topicSubject, String topicId) throws CRMODException,Exception{
        logger.debug("Updating service request with new topic.");
        UpdateServiceRequestWithNewTopic updateSR = new UpdateServiceRequestWithNewTopic(srNumber,topicSubject,topicId);
        RetryableRunner runner = new RetryableRunner();
        runner.run(updateSR);
        return updateSR.updatedServiceRequest();
    }

       /**
        * SSPCase path for attachments. Unlike createAttachment, it returns the updated request
        * rather than an Attachment array.
        */
       public SSPCase addAttachmentToServiceRequest(SSPCase sr)throws CRMODException,Exception{
        logger.debug("Adding attachment to service request.");
        AddAttachmentsToServiceRequest updateSR = new AddAttachmentsToServiceRequest(sr);
        RetryableRunner runner = new RetryableRunner();
        runner.run(updateSR);
        return updateSR.updatedServiceRequest();


       }


        /**
         * Fetches a request by number together with the attachment identified by id.
         */
        public SSPCase getServiceRequestAndAttachment(String srNo,String id) throws CRMODException,Exception{
        logger.debug("Getting service request and attachment.");
        GetServiceRequestAndAttachment srAndAttachment = new GetServiceRequestAndAttachment(srNo,id);
        RetryableRunner runner = new RetryableRunner();
        runner.run(srAndAttachment);
        return srAndAttachment.getServiceRequest();

    }


        /**
         * The operation takes an SSPCase, so a new one is built with only the request number set.
         */
        public CaseAnswerLinkInfo[] getLinkedAnswers(String srNo) throws CRMODException,Exception{
        logger.debug("Getting linked answers.");
        SSPCase sr = new SSPCase();
        sr.setSRNumber(srNo);
        GetLinkedAnswers answers = new GetLinkedAnswers(sr);
        RetryableRunner runner = new RetryableRunner();
        runner.run(answers);
        return answers.getLinkedAnswers();
    }

    /**
     * Grants case access only when the session holds a contact whose role is non-blank and not
     * "Restricted", and whose status equals "Approved", both compared in any letter case. For
     * example, role "View My Cases" with status "approved" passes; a role of "  " fails, as does a
     * null status.
     */
    public boolean canAccessCases(HttpServletRequest request) throws Exception {
    	
        SSPContact loggedInContact = getSSPUserFromSession(request);
    	 
        if(loggedInContact != null){
        	String userRole = loggedInContact.getIqUserRole();
        	String userStatus = loggedInContact.getIqStatus();
            if (userRole != null && !userRole.trim().isEmpty() && !userRole.equalsIgnoreCase("Restricted")
            		&& userStatus!=null && userStatus.equalsIgnoreCase("Approved")){
                return true;
            }
        }
        return false;
   }



    /**
     * Accepts four roles: view or update, for either own cases or company cases.
     */
    public boolean canAccessViewMyCases(HttpServletRequest request) throws Exception {
         if (canAccessCases(request)){
             SSPContact loggedInContact = getSSPUserFromSession(request);
             // The role is read again without a null check because canAccessCases has just
             // returned true, which needs a non-blank role.
             String userRole = loggedInContact.getIqUserRole();
             if (userRole.equalsIgnoreCase("View My Cases")
                     || userRole.equalsIgnoreCase("Update My Cases")
                          || userRole.equalsIgnoreCase("View Company Cases")
                             || userRole.equalsIgnoreCase("Update Company Cases"))
                                return true;
         }
         return false;
    }


   /**
    * Checks only the role, not the approval status. "View My Cases" is not among the accepted
    * roles, so a view-only user fails here. A null contact or a null role gives false.
    */
   public boolean canAccessUpdateMyCases(SSPContact contact) throws Exception {
	   if(contact != null){
		   String userRole = contact.getIqUserRole();
	       if (userRole != null
	    		   && (userRole.equalsIgnoreCase("Update My Cases")
	                || userRole.equalsIgnoreCase("View Company Cases")
	                || userRole.equalsIgnoreCase("Update Company Cases"))) {
	                   return true;
	       }
	   }
	   return false;
   }

    /**
     * Calls canAccessCases first so the approval status is also required, then applies the role
     * check from the SSPContact overload.
     */
    public boolean canAccessUpdateMyCases(HttpServletRequest request) throws Exception {
        if (canAccessCases(request)){
            SSPContact loggedInContact = getSSPUserFromSession(request);
            return canAccessUpdateMyCases(loggedInContact);
        }
        return false;
    }


    /**
     * Passes only when the caller both has an update-capable role and is asking about their own
     * contact.
     */
    public boolean canAccessUpdateMyCases(HttpServletRequest request, String contactId) throws Exception {
    	// if contactId is null/empty return false
        if(QueryUtil.isStringEmpty(contactId)){
        	return false;
        }
        if (canAccessCases(request)){
            SSPContact loggedInContact = getSSPUserFromSession(request);
            String userRole = loggedInContact.getIqUserRole();
            String loggedInContactId = loggedInContact.getContactId();
            // return false if loggedInContactId is null/empty
            if(QueryUtil.isStringEmpty(loggedInContactId)){
            	return false;
            }
            // The role check mirrors the SSPContact overload. The id comparison uses equals, so it
            // is case-sensitive: a logged-in id "C1" matches contactId "C1" but not "c1".
            if (((userRole.equalsIgnoreCase("Update My Cases")
            		|| userRole.equalsIgnoreCase("View Company Cases")
            			|| userRole.equalsIgnoreCase("Update Company Cases")))
                   && (contactId.equals(loggedInContactId))) {
                return true;
            }
        }
        return false;
    }


     /**
      * Grants company-case viewing to either company role. This overload does not look at status,
      * and a null contact or role gives false.
      */
     public boolean canAccessViewCompanyCases(SSPContact contact) {
    	 if(contact != null){
    		 String userRole = contact.getIqUserRole();
    		 if (userRole!=null && (userRole.equalsIgnoreCase("View Company Cases")
	                 || userRole.equalsIgnoreCase("Update Company Cases"))) {
	                    return true;
    		 }
    	 }
         return false;
    }


    /**
     * Adds the approval-status and non-Restricted checks from canAccessCases before the role test.
     */
    public boolean canAccessViewCompanyCases(HttpServletRequest request) throws Exception{
         if (canAccessCases(request)){
             SSPContact loggedInContact = getSSPUserFromSession(request);
             return canAccessViewCompanyCases(loggedInContact);
         }
         return false;
    }


    /**
     * Only "Update Company Cases" passes, so "View Company Cases" users can view company cases but
     * not update them.
     */
    public boolean canAccessUpdateCompanyCases(SSPContact contact) throws Exception{
    	if(contact != null){
    		String userRole = contact.getIqUserRole();
  		  if (userRole!=null && (userRole.equalsIgnoreCase("Update Company Cases"))) {
  	                    return true;
  	       }
    	}
      return false;
    }

    /**
     * Requires the session checks from canAccessCases before the single-role test.
     */
    public boolean canAccessUpdateCompanyCases(HttpServletRequest request) throws Exception{
         if (canAccessCases(request)){
        	 SSPContact loggedInContact = getSSPUserFromSession(request);
             return canAccessUpdateCompanyCases(loggedInContact);
         }
         return false;
    }

    /**
     * getSession(true) creates a session when none exists. A fresh session has no "crmoduser"
     * attribute, so the method returns null, which every access check above treats as no access.
     */
    public SSPContact getSSPUserFromSession(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        return (SSPContact)session.getAttribute("crmoduser");
    }



       /**
        * Finds the portal contact linked to a user id.
        */
       public SSPContact getSSPContactByUserId(String userId) throws CRMODException,Exception {
        logger.debug("Getting SSP contact by user id.");
        GetContactByUserId contactByUserId = new GetContactByUserId(userId);
        RetryableRunner runner = new RetryableRunner();
        runner.run(contactByUserId);
        return contactByUserId.getContactByUserId();
   }

      /**
       * Finds the portal contact for a contact id.
       */
      public SSPContact getSSPContactByContactId(String contactId) throws CRMODException,Exception {
        logger.debug("Getting SSP contact by contact id.");
        GetContactByContactId contactByContactId = new GetContactByContactId(contactId);
        RetryableRunner runner = new RetryableRunner();
        runner.run(contactByContactId);
        return contactByContactId.getContactByContactId();
   }

      /**
       * An email address can match several contacts, so the result is an array.
       */
      public SSPContact[] getSSPContactByEmailAddress(String email) throws CRMODException,Exception
      {
        logger.debug("Getting SSP contact by email address.");
        GetContactsByEmailAddress contactsByEmail = new GetContactsByEmailAddress(email);
        RetryableRunner runner = new RetryableRunner();
        runner.run(contactsByEmail);
        return contactsByEmail.getContactByEmailAddress();


      }

       /**
        * isLastPage is handed as is to the operation. Because it is an array, any value the
        * operation writes into it is visible to the caller after this returns.
        */
       public SSPActivity[] getActivityBySRNumber(String srNo, int pagesize, int rowno, boolean[] isLastPage) throws CRMODException,Exception
      {
        logger.debug("Getting activity by service request number.");
        GetActivityBySRNumber activitySearch = new GetActivityBySRNumber(srNo, pagesize, rowno, isLastPage);
        RetryableRunner runner = new RetryableRunner();
        runner.run(activitySearch);
        return activitySearch.getActivityBySRNumber();


      }


       /**
        * This overload of createServiceRequest runs CreateActivity on the given activities and
        * returns that operation's result string, not a service request.
        */
       public String createServiceRequest(SSPActivity[] activities) throws CRMODException,Exception
       {
        logger.debug("Creating service request.");
        CreateActivity createActivities = new CreateActivity(activities);
        RetryableRunner runner = new RetryableRunner();
        runner.run(createActivities);
        return createActivities.getResultString();


       }



       /**
        * Uploads the attachments held by the SSPCase2, whose id must already be set, and returns
        * what the operation reports. The three SSPCase2 create and update methods above call it
        * after copying the new id onto their input.
        */
       public Attachment[] createAttachment(SSPCase2 input) throws SystemException, ApplicationException,Exception
       {
        logger.debug("Creating attachment.");
        AddAttachmentsToServiceRequest2 addAttach = new AddAttachmentsToServiceRequest2(input);
        RetryableRunner runner = new RetryableRunner();
        runner.run(addAttach);
        return addAttach.getAttachments();

       }

}
