/*
 * Contract for the CRM reads and writes the portal makes; CRMODGateway implements it against the
 * CRM web service, and CRMGatewayFactory hands out instances. Cases come in two shapes, SSPCase
 * and SSPCase2, with parallel methods for each. Lookups by case number resolve the number to the
 * CRM record before acting, and creates and updates return the record as the CRM stored it.
 */
package com.renrevia.crmod.ssp.tools.gateway;

import com.renrevia.crm.vo.CaseAnswerLinkInfo;
import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;
import com.renrevia.crmod.ssp.tools.gateway.helper.SortInfo;

import crmondemand.ws.servicerequest.Attachment;

import java.util.List;
import java.util.Map;

/**
 * The CRM calls the retryable operations make. SystemException: the CRM could not be used;
 * ApplicationException: the CRM refused the request.
 */
public interface CRMGateway {

	/**
	 * Returns the case re-read by number, carrying all of its attachments, not only the added
	 * ones.
	 */
	SSPCase addAttachmentsToServiceRequest(SSPCase sr) throws SystemException, ApplicationException;

	/**
	 * Needs the case id already set; returns every attachment the case now has.
	 */
	Attachment[] createAttachment(SSPCase2 sr) throws SystemException, ApplicationException;

	/**
	 * Returns the new activity ids joined by commas, in input order; empty when there are none.
	 */
	String createActivity(SSPActivity[] activities) throws SystemException, ApplicationException;

	SSPContact createContact(SSPContact contact) throws SystemException, ApplicationException;

	SSPCase createServiceRequest(SSPCase sr) throws SystemException, ApplicationException;

	SSPCase2 createServiceRequest2WithAdditionalFields(SSPCase2 sr) throws SystemException, ApplicationException;

	SSPCase2 createServiceRequestWithAdditionalFieldsAndContext(SSPCase2 sr, List<String> searchHistory,
			List<String> docHistory) throws SystemException, ApplicationException;

	SSPCase createServiceRequestWithContext(SSPCase sr, List<String> searchHistory, List<String> docHistory)
			throws SystemException, ApplicationException;

	Map<String, String> getAccountsByContact(SSPContact contact) throws SystemException, ApplicationException;

	/**
	 * isLastPage is an out-parameter: its first slot, when present, receives whether this page is
	 * the last.
	 */
	SSPActivity[] getActivityBySRNumber(String srNo, int pageSize, int rowNo, boolean[] isLastPage)
			throws SystemException, ApplicationException;

	SSPContact getContactByContactId(String contactId) throws SystemException, ApplicationException;

	SSPContact getContactByUserId(String userId) throws SystemException, ApplicationException;

	SSPContact[] getContactListByEmail(String email) throws SystemException, ApplicationException;

	CaseAnswerLinkInfo[] getLinkedAnswers(String srNumber) throws SystemException, ApplicationException;

	Map<String, String> getPickList(String recordType, String fieldName) throws SystemException, ApplicationException;

	/**
	 * The query's searchspec is added in parentheses as one more condition, after a check on its
	 * quotes and parentheses.
	 */
	SSPCase2 getServiceRequest2WithAdditionalFields(SSPQueryCase2 query, List<String> accountIds)
			throws SystemException, ApplicationException;

	SSPCase getServiceRequestAndAttachment(String srNo, String id) throws SystemException, ApplicationException;

	SSPCase getServiceRequestBySRNumber(String srNo) throws SystemException, ApplicationException;

	/**
	 * rowNum starts at 1 here, while the PaginationInfo of the newer lists starts at 0.
	 */
	SSPCase[] getServiceRequestList(SSPCase filter, int pageCount, int rowNum) throws SystemException, ApplicationException;

	SSPCase[] getServiceRequest2List(SSPCase filter, SortInfo sort, PaginationInfo page, List<String> accountIds)
			throws SystemException, ApplicationException;

	SSPCase2[] getServiceRequest2ListWithAdditionalFileds(SSPQueryCase2 filter, SortInfo sort, PaginationInfo page,
			List<String> accountIds) throws SystemException, ApplicationException;

	/**
	 * Needs the contact id; notes are added as new activities, not merged with existing ones.
	 */
	SSPContact updateContact(SSPContact contact) throws SystemException, ApplicationException;

	SSPCase updateServiceRequest(SSPCase sr) throws SystemException, ApplicationException;

	SSPCase2 updateServiceRequest2WithAdditionalFields(SSPCase2 sr) throws SystemException, ApplicationException;
}
