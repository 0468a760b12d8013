/*
 * Turns each gateway call into CRM web-service calls. Reads build a search spec from equal, like
 * and anyOf, run it through query(), which signs in lazily via service(), and map each returned
 * field map into a value object with fromRecord. Writes go the other way through toRecord, then
 * insert notes as activities and attachments as Base64 records under the new or resolved case id.
 * Every mapping step calls fieldsOf, which needs TransformUtil and MappingUtil to know the class
 * and, for service requests, adds CrmodConfigUtil's category fields. The only state shared between
 * calls is the signed-in service, guarded by the synchronized service().
 */
package com.renrevia.crmod.ssp.tools.gateway.impl;

import com.renrevia.crm.vo.CaseAnswerLinkInfo;
import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.tools.common.exception.ApplicationException;
import com.renrevia.crmod.ssp.tools.common.exception.SystemException;
import com.renrevia.crmod.ssp.tools.crmconfig.util.CrmodConfigUtil;
import com.renrevia.crmod.ssp.tools.crmconfig.util.TransformUtil;
import com.renrevia.crmod.ssp.tools.gateway.CRMGateway;
import com.renrevia.crmod.ssp.tools.gateway.helper.PaginationInfo;
import com.renrevia.crmod.ssp.tools.gateway.helper.SortInfo;
import com.renrevia.crmod.ssp.tools.mapper.util.MappingUtil;
import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;
import com.renrevia.crmod.ssp.tools.mapper.vo.FieldMapping;
import com.renrevia.crmod.ssp.util.SSPConstants;

import crmondemand.ws.OnDemandWebService;
import crmondemand.ws.OnDemandWebService.QueryPage;
import crmondemand.ws.servicerequest.Attachment;
import crmondemand.ws.servicerequest.SiebelXmlAttachmentType;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Does every gateway call against the CRM web service. Value objects are turned into CRM records
 * and back through the field mappings of MappingUtil (plus the category fields of
 * CrmodConfigUtil for service requests); filters, sort and paging become a CRM query.
 */
public class CRMODGateway implements CRMGateway {
	private static final Logger logger = Logger.getLogger(CRMODGateway.class);

	private static final String SERVICE_REQUEST = "ServiceRequest";
	private static final String ACTIVITY = "Activity";
	private static final String ATTACHMENT = "Attachment";
	private static final String LINKED_ANSWER = "LinkedAnswer";
	private static final String ACCOUNT = "Account";
	private static final String CONTACT_ACCOUNT = "ContactAccount";
	/**
	 * Sort field used descending for activity pages and for case lists that give no usable sort.
	 */
	private static final String DEFAULT_SORT_FIELD = "ModifiedDate";
	// filter properties matched as "contains" rather than "equals"
	private static final List<String> TEXT_SEARCH_PROPERTIES = Arrays.asList("subject", "description");

	private final String wsLocation;
	private final String userName;
	private final String password;
	/**
	 * Null until the first successful sign-in; a failed connect or login leaves it null, so the
	 * next call tries again.
	 */
	private OnDemandWebService service = null;

	public CRMODGateway(String wsLocation, String userName, String password) {
		this.wsLocation = wsLocation;
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Connects and signs in on first use; the session is kept for the gateway's life.
	 */
	private synchronized OnDemandWebService service() throws SystemException {
		// Checked inside the synchronized method, so concurrent first calls on a shared gateway
		// sign in once.
		if (service == null) {
			try {
				OnDemandWebService connected = OnDemandWebService.connect(wsLocation);
				connected.login(userName, password);
				// Stored only after login returns, so a connection that never signed in is not
				// kept.
				service = connected;
			} catch (IOException e) {
				// Only IOException becomes a SystemException here; other exceptions from connect
				// or login pass through unchanged.
				throw new SystemException("CRM On Demand cannot be used at " + wsLocation + ": " + e.getMessage(), e);
			}
		}
		return service;
	}

	// ---------------------------------------------------------------- contacts and accounts

	public SSPContact getContactByContactId(String contactId) throws SystemException, ApplicationException {
		// A null id skips the query and yields null; "Id" is used as the CRM field directly,
		// without the mapping.
		return first(SSPContact.class, contactId == null ? null : equal("Id", contactId));
	}

	public SSPContact getContactByUserId(String userId) throws SystemException, ApplicationException {
		// Searches on whichever CRM field the mapping gives externalSystemId, found
		// case-insensitively by crmField.
		return first(SSPContact.class, userId == null ? null : equal(crmField(SSPContact.class, "externalSystemId"), userId));
	}

	/**
	 * Null when no contact has the e-mail address.
	 */
	public SSPContact[] getContactListByEmail(String email) throws SystemException, ApplicationException {
		if (QueryUtil.isStringEmpty(email)) {
			return null;
		}
		List<SSPContact> contacts = new ArrayList<SSPContact>();
		// Start 0 and size 0, as in the other unpaged lookups here; the trimmed address is
		// compared with an equality condition.
		for (Map<String, String> record : query(crmType(SSPContact.class), equal(crmField(SSPContact.class, "contactEmail"), email.trim()), null, true, 0, 0).records) {
			contacts.add(fromRecord(record, SSPContact.class, SSPContact.class));
		}
		// An empty result gives null, not an empty array, so callers must test for null.
		return contacts.isEmpty() ? null : contacts.toArray(new SSPContact[0]);
	}

	public SSPContact createContact(SSPContact contact) throws SystemException, ApplicationException {
		Map<String, String> record = toRecord(contact, SSPContact.class);
		// Id is dropped so the CRM assigns it; the returned contact is built from the insert
		// result, not from the input.
		record.remove("Id");
		Map<String, String> created = service().insert(crmType(SSPContact.class), record);
		// Notes go in after the contact because they need its new id; if one of those inserts
		// throws, the contact already exists in the CRM.
		insertActivities(contact.getNotes(), "ContactId", created.get("Id"));
		return fromRecord(created, SSPContact.class, SSPContact.class);
	}

	public SSPContact updateContact(SSPContact contact) throws SystemException, ApplicationException {
		// Checked before any CRM call, so a contact without an id never reaches update.
		if (QueryUtil.isStringEmpty(contact.getContactId())) {
			throw new ApplicationException("Contact id is missing");
		}
		Map<String, String> record = toRecord(contact, SSPContact.class);
		record.remove("Id");
		Map<String, String> updated = service().update(crmType(SSPContact.class), contact.getContactId(), record);
		// A null update result is taken to mean no record has that id.
		if (updated == null) {
			throw new ApplicationException("Contact " + contact.getContactId() + " does not exist");
		}
		insertActivities(contact.getNotes(), "ContactId", contact.getContactId());
		return fromRecord(updated, SSPContact.class, SSPContact.class);
	}

	/**
	 * Account id to account name, for every account the contact belongs to.
	 */
	public Map<String, String> getAccountsByContact(SSPContact contact) throws SystemException, ApplicationException {
		Map<String, String> accounts = new LinkedHashMap<String, String>();
		// Re-reads the contact, so the primary account is the CRM's current value; a null or
		// unknown id gives an empty map.
		SSPContact stored = getContactByContactId(contact.getContactId());
		if (stored == null) {
			return accounts;
		}
		List<String> accountIds = new ArrayList<String>();
		if (!QueryUtil.isStringEmpty(stored.getAccountId())) {
			accountIds.add(stored.getAccountId());
		}
		// Example: primary A1 plus links A1 and A2 gives ids [A1, A2]; contains() keeps the second
		// A1 out.
		for (Map<String, String> link : query(CONTACT_ACCOUNT, equal("ContactId", stored.getContactId()), null, true, 0, 0).records) {
			if (!accountIds.contains(link.get("AccountId"))) {
				accountIds.add(link.get("AccountId"));
			}
		}
		// Guarded because anyOf on an empty list gives an empty spec. The map's order follows the
		// Account query's result, not the order of the id list.
		if (!accountIds.isEmpty()) {
			for (Map<String, String> account : query(ACCOUNT, anyOf("Id", accountIds), null, true, 0, 0).records) {
				accounts.put(account.get("Id"), account.get("AccountName"));
			}
		}
		return accounts;
	}

	public Map<String, String> getPickList(String recordType, String fieldName) throws SystemException, ApplicationException {
		// Spaces are removed from the record type, e.g. "Service Request" becomes
		// "ServiceRequest".
		return service().picklist(recordType.replace(" ", ""), fieldName);
	}

	// ---------------------------------------------------------------- service requests: reads

	public SSPCase getServiceRequestBySRNumber(String srNo) throws SystemException, ApplicationException {
		// A null id keeps every attachment of the case.
		return getServiceRequestAndAttachment(srNo, null);
	}

	/**
	 * The case with those of its attachments whose id or full file name is id (all when id is
	 * null).
	 */
	public SSPCase getServiceRequestAndAttachment(String srNo, String id) throws SystemException, ApplicationException {
		// Throws ApplicationException when the number is empty or unknown, before any attachment
		// is looked up.
		Map<String, String> record = serviceRequestRecord(srNo);
		SSPCase sr = fromRecord(record, SSPCase.class, SSPCase.class);
		// Attachments hang off the CRM Id of the case record, not its SRNumber.
		sr.setListOfAttachment(attachmentsOf(record.get("Id"), id));
		return sr;
	}

	/**
	 * The case that matches the query; with account ids it must belong to one of those accounts,
	 * otherwise to the query's contact. Null when there is none.
	 */
	public SSPCase2 getServiceRequest2WithAdditionalFields(SSPQueryCase2 query, List<String> accountIds)
			throws SystemException, ApplicationException {
		// No sort or paging is passed, so several matches come back by ModifiedDate descending and
		// the first of them is taken.
		List<Map<String, String>> records = queryServiceRequests(query, SSPCase2.class, query.getSearchspec(), null, null, accountIds).records;
		if (records.isEmpty()) {
			return null;
		}
		SSPCase2 sr = fromRecord(records.get(0), SSPCase2.class, SSPCase2.class);
		// Attachments are fetched with the id that fromRecord read from the record.
		sr.setAttachments(attachmentsOf(sr.getId(), null));
		return sr;
	}

	/**
	 * The older list: rowNum is the 1-based first row, pageCount the page size.
	 */
	public SSPCase[] getServiceRequestList(SSPCase filter, int pageCount, int rowNum) throws SystemException, ApplicationException {
		PaginationInfo page = new PaginationInfo();
		page.setPageSize(pageCount);
		// Example: rowNum 11 with pageCount 10 gives start row 10; rowNum 1, 0 or negative gives
		// 0.
		page.setStartRowNum(Math.max(rowNum - 1, 0));
		// No sort and no account ids: the default order applies, and the filter's contact id stays
		// a condition.
		return getServiceRequest2List(filter, null, page, null);
	}

	public SSPCase[] getServiceRequest2List(SSPCase filter, SortInfo sort, PaginationInfo page, List<String> accountIds)
			throws SystemException, ApplicationException {
		List<SSPCase> cases = new ArrayList<SSPCase>();
		for (Map<String, String> record : queryServiceRequests(filter, SSPCase.class, null, sort, page, accountIds).records) {
			cases.add(fromRecord(record, SSPCase.class, SSPCase.class));
		}
		return cases.toArray(new SSPCase[0]);
	}

	public SSPCase2[] getServiceRequest2ListWithAdditionalFileds(SSPQueryCase2 filter, SortInfo sort, PaginationInfo page,
			List<String> accountIds) throws SystemException, ApplicationException {
		List<SSPCase2> cases = new ArrayList<SSPCase2>();
		for (Map<String, String> record : queryServiceRequests(filter, SSPCase2.class, filter.getSearchspec(), sort, page, accountIds).records) {
			cases.add(fromRecord(record, SSPCase2.class, SSPCase2.class));
		}
		return cases.toArray(new SSPCase2[0]);
	}

	public SSPActivity[] getActivityBySRNumber(String srNo, int pageSize, int rowNo, boolean[] isLastPage)
			throws SystemException, ApplicationException {
		// Resolves the case Id first, throwing if the number is unknown; rowNo goes to the CRM
		// unchanged as the start row, unlike getServiceRequestList, which subtracts one.
		QueryPage page = query(crmType(SSPActivity.class), equal("ServiceRequestId", serviceRequestRecord(srNo).get("Id")),
				DEFAULT_SORT_FIELD, false, rowNo, pageSize);
		// A null or empty array just skips the report.
		if (isLastPage != null && isLastPage.length > 0) {
			isLastPage[0] = page.lastPage;
		}
		List<SSPActivity> activities = new ArrayList<SSPActivity>();
		for (Map<String, String> record : page.records) {
			activities.add(fromRecord(record, SSPActivity.class, SSPActivity.class));
		}
		return activities.toArray(new SSPActivity[0]);
	}

	public CaseAnswerLinkInfo[] getLinkedAnswers(String srNumber) throws SystemException, ApplicationException {
		List<CaseAnswerLinkInfo> answers = new ArrayList<CaseAnswerLinkInfo>();
		String srId = serviceRequestRecord(srNumber).get("Id");
		for (Map<String, String> record : query(LINKED_ANSWER, equal("ServiceRequestId", srId), null, true, 0, 0).records) {
			CaseAnswerLinkInfo answer = fromRecord(record, CaseAnswerLinkInfo.class, CaseAnswerLinkInfo.class);
			// The case number comes from the argument, since the linked-answer records are queried
			// by case Id.
			answer.setCaseNumber(srNumber);
			answers.add(answer);
		}
		return answers.toArray(new CaseAnswerLinkInfo[0]);
	}

	// ---------------------------------------------------------------- service requests: writes

	public SSPCase createServiceRequest(SSPCase sr) throws SystemException, ApplicationException {
		// Null histories mean no SearchHistory or DocumentHistory field is written.
		return createServiceRequestWithContext(sr, null, null);
	}

	public SSPCase createServiceRequestWithContext(SSPCase sr, List<String> searchHistory, List<String> docHistory)
			throws SystemException, ApplicationException {
		Map<String, String> created = insertServiceRequest(sr, SSPCase.class, sr.getNotes(), searchHistory, docHistory);
		// Attachments follow the case insert because they need its new Id; the returned case is
		// built from the insert result, so its attachment list is not filled from these
		// attachments.
		insertAttachments(sr.getListOfAttachment(), created.get("Id"));
		return fromRecord(created, SSPCase.class, SSPCase.class);
	}

	/**
	 * Attachments are left to createAttachment, which the service calls with the new id.
	 */
	public SSPCase2 createServiceRequest2WithAdditionalFields(SSPCase2 sr) throws SystemException, ApplicationException {
		return createServiceRequestWithAdditionalFieldsAndContext(sr, null, null);
	}

	public SSPCase2 createServiceRequestWithAdditionalFieldsAndContext(SSPCase2 sr, List<String> searchHistory,
			List<String> docHistory) throws SystemException, ApplicationException {
		return fromRecord(insertServiceRequest(sr, SSPCase2.class, sr.getNotes(), searchHistory, docHistory), SSPCase2.class, SSPCase2.class);
	}

	public Attachment[] createAttachment(SSPCase2 sr) throws SystemException, ApplicationException {
		// Nothing to add returns an empty array before the id check, so a case without an id
		// passes here.
		if (sr.getAttachments() == null || sr.getAttachments().length == 0) {
			return new Attachment[0];
		}
		if (QueryUtil.isStringEmpty(sr.getId())) {
			throw new ApplicationException("Service request id is missing");
		}
		insertAttachments(sr.getAttachments(), sr.getId());
		// Re-reads every attachment of the case, including ones added earlier.
		return attachmentsOf(sr.getId(), null);
	}

	public SSPCase addAttachmentsToServiceRequest(SSPCase sr) throws SystemException, ApplicationException {
		// The case Id is resolved from SRNumber first; an unknown number throws before anything is
		// inserted.
		insertAttachments(sr.getListOfAttachment(), serviceRequestRecord(sr.getSRNumber()).get("Id"));
		return getServiceRequestBySRNumber(sr.getSRNumber());
	}

	/**
	 * Saves the case's fields; its notes are added as new activities.
	 */
	public SSPCase updateServiceRequest(SSPCase sr) throws SystemException, ApplicationException {
		// An unknown SRNumber throws before the update is sent.
		String id = serviceRequestRecord(sr.getSRNumber()).get("Id");
		return fromRecord(updateServiceRequest(id, sr, SSPCase.class, sr.getNotes()), SSPCase.class, SSPCase.class);
	}

	public SSPCase2 updateServiceRequest2WithAdditionalFields(SSPCase2 sr) throws SystemException, ApplicationException {
		// A filled id wins; SRNumber is looked up only when the id is empty.
		String id = QueryUtil.isStringEmpty(sr.getId()) ? serviceRequestRecord(sr.getSRNumber()).get("Id") : sr.getId();
		return fromRecord(updateServiceRequest(id, sr, SSPCase2.class, sr.getNotes()), SSPCase2.class, SSPCase2.class);
	}

	/**
	 * Activities not tied to a case; returns their new ids, comma separated.
	 */
	public String createActivity(SSPActivity[] activities) throws SystemException, ApplicationException {
		// A null link field leaves the activities unlinked; null or empty input gives an empty
		// string.
		return String.join(",", insertActivities(activities, null, null));
	}

	// ---------------------------------------------------------------- helpers

	private Map<String, String> insertServiceRequest(Object sr, Class<?> mappedType, SSPActivity[] notes,
			List<String> searchHistory, List<String> docHistory) throws SystemException, ApplicationException {
		Map<String, String> record = toRecord(sr, mappedType);
		// Id is removed so the CRM assigns a new one even if the input carries an id.
		record.remove("Id");
		String sourceField = crmField(mappedType, "source");
		CrmodConfigUtil config = CrmodConfigUtil.getInstance();
		// Example: a case with a null source has no source entry, because toRecord skips nulls, so
		// the configured default is put; a non-empty source is kept.
		if (sourceField != null && QueryUtil.isStringEmpty(record.get(sourceField)) && config != null
				&& config.getSourceDefaultValue() != null) {
			record.put(sourceField, config.getSourceDefaultValue());
		}
		if (searchHistory != null) {
			// Lists are joined with ^, e.g. [a, b] becomes "a^b"; an empty list still writes an
			// empty string.
			record.put("SearchHistory", String.join("^", searchHistory));
		}
		if (docHistory != null) {
			record.put("DocumentHistory", String.join("^", docHistory));
		}
		Map<String, String> created = service().insert(SERVICE_REQUEST, record);
		// Notes need the new case Id, so they follow the insert; if one throws, the case already
		// exists in the CRM.
		insertActivities(notes, "ServiceRequestId", created.get("Id"));
		return created;
	}

	private Map<String, String> updateServiceRequest(String id, Object sr, Class<?> mappedType, SSPActivity[] notes)
			throws SystemException, ApplicationException {
		// Null properties are left out of the record, so the update sends only the fields the
		// object has set.
		Map<String, String> record = toRecord(sr, mappedType);
		record.remove("Id");
		Map<String, String> updated = service().update(SERVICE_REQUEST, id, record);
		if (updated == null) {
			throw new ApplicationException("Service request " + id + " does not exist");
		}
		// Notes are added as new activities on every update; existing activities are not compared.
		insertActivities(notes, "ServiceRequestId", id);
		return updated;
	}

	private List<String> insertActivities(SSPActivity[] activities, String linkField, String linkId)
			throws SystemException, ApplicationException {
		List<String> ids = new ArrayList<String>();
		if (activities != null) {
			for (SSPActivity activity : activities) {
				Map<String, String> record = toRecord(activity, SSPActivity.class);
				// Free-standing activities from createActivity pass a null link field and get no
				// parent link.
				if (linkField != null) {
					record.put(linkField, linkId);
				}
				// Ids are collected in input order; a failure midway leaves the earlier activities
				// inserted.
				ids.add(service().insert(crmType(SSPActivity.class), record).get("Id"));
			}
		}
		return ids;
	}

	private void insertAttachments(Attachment[] attachments, String srId) throws SystemException {
		if (attachments == null) {
			return;
		}
		for (Attachment attachment : attachments) {
			Map<String, String> record = new LinkedHashMap<String, String>();
			record.put("ServiceRequestId", srId);
			record.put("FileNameOrURL", attachment.getFileNameOrURL());
			record.put("FileExtension", attachment.getFileExtension());
			record.put("FileSize", attachment.getFileSize());
			record.put("DisplayFileName", attachment.getDisplayFileName());
			record.put("ExternalSystemId", attachment.getExternalSystemId());
			byte[] data = attachment.getAttachment() == null ? null : attachment.getAttachment().get_value();
			// Missing content is sent as an empty Base64 string rather than skipped.
			record.put("Data", Base64.getEncoder().encodeToString(data == null ? new byte[0] : data));
			service().insert(ATTACHMENT, record);
		}
	}

	private Attachment[] attachmentsOf(String srId, String id) throws SystemException, ApplicationException {
		List<Attachment> attachments = new ArrayList<Attachment>();
		for (Map<String, String> record : query(ATTACHMENT, equal("ServiceRequestId", srId), null, true, 0, 0).records) {
			// Example: FileNameOrURL "report" with extension "pdf" gives "report.pdf"; an empty
			// extension gives just "report".
			String fullName = record.get("FileNameOrURL")
					+ (QueryUtil.isStringEmpty(record.get("FileExtension")) ? "" : "." + record.get("FileExtension"));
			// With an id, a record is kept only when its Id or its full file name equals it.
			if (id != null && !id.equals(record.get("Id")) && !id.equals(fullName)) {
				continue;
			}
			Attachment attachment = new Attachment();
			attachment.setFileNameOrURL(record.get("FileNameOrURL"));
			attachment.setFileExtension(record.get("FileExtension"));
			attachment.setFileSize(record.get("FileSize"));
			attachment.setDisplayFileName(record.get("DisplayFileName"));
			attachment.setExternalSystemId(record.get("ExternalSystemId"));
			SiebelXmlAttachmentType content = new SiebelXmlAttachmentType();
			// Missing Data decodes to an empty array.
			content.set_value(Base64.getDecoder().decode(record.get("Data") == null ? "" : record.get("Data")));
			attachment.setAttachment(content);
			attachments.add(attachment);
		}
		return attachments.toArray(new Attachment[0]);
	}

	private Map<String, String> serviceRequestRecord(String srNo) throws SystemException, ApplicationException {
		// An empty number throws without a query; otherwise it is trimmed and one row is fetched,
		// the first match.
		List<Map<String, String>> records = QueryUtil.isStringEmpty(srNo) ? new ArrayList<Map<String, String>>()
				: query(SERVICE_REQUEST, equal("SRNumber", srNo.trim()), null, true, 0, 1).records;
		if (records.isEmpty()) {
			throw new ApplicationException("Service request " + srNo + " does not exist");
		}
		return records.get(0);
	}

	/**
	 * Every filled property of the filter is a condition; with account ids the contact is
	 * replaced by "one of these accounts".
	 */
	private QueryPage queryServiceRequests(Object filter, Class<?> mappedType, String searchspec, SortInfo sort,
			PaginationInfo page, List<String> accountIds) throws SystemException, ApplicationException {
		List<String> conditions = new ArrayList<String>();
		for (Map.Entry<String, String> field : fieldsOf(mappedType).entrySet()) {
			// Account ids replace the contact condition, so the result covers the cases of those
			// accounts whichever contact they name.
			if (accountIds != null && field.getKey().equals("contactId")) {
				continue;
			}
			Object value = read(filter, field.getKey());
			// Any non-null property whose text is not blank becomes a condition, so a reused
			// filter object keeps filtering on values left from earlier use.
			if (value != null && !value.toString().trim().isEmpty()) {
				String text = format(value).trim();
				// Example: subject "printer" gives a LIKE '*printer*' condition on the subject's
				// CRM field; status "Open" gives an equality.
				conditions.add(TEXT_SEARCH_PROPERTIES.contains(field.getKey()) ? like(field.getValue(), "*" + text + "*")
						: equal(field.getValue(), text));
			}
		}
		if (accountIds != null) {
			// The OR list is parenthesised because conditions are joined with AND: [A1, A2] gives
			// "([AccountId] = 'A1' OR [AccountId] = 'A2')". An empty list becomes [AccountId] = ''
			// rather than no condition, so the query stays restricted to an account value.
			conditions.add(accountIds.isEmpty() ? equal("AccountId", "") : "(" + anyOf("AccountId", accountIds) + ")");
		}
		if (!QueryUtil.isStringEmpty(searchspec)) {
			// The caller's spec is checked, then wrapped in parentheses so its ORs stay inside it.
			if (!isClosedExpression(searchspec)) {
				throw new ApplicationException("The search spec must close its quotes and parentheses: " + searchspec);
			}
			conditions.add("(" + searchspec + ")");
		}
		String sortField = DEFAULT_SORT_FIELD;
		boolean ascending = false;
		if (sort != null && sort.getSort() != null && !sort.getSort().isEmpty()) {
			// Only the first entry of the sort map counts, and only the first value of its inner
			// map: "ASC" in any case sorts ascending, anything else descending. Example: {subject:
			// {1: ASC}} sorts by the subject's CRM field ascending; an unmapped property keeps
			// ModifiedDate descending.
			Map.Entry<String, Map<String, String>> first = sort.getSort().entrySet().iterator().next();
			String mapped = crmField(mappedType, first.getKey());
			if (mapped != null) {
				sortField = mapped;
				ascending = first.getValue() != null && "ASC".equalsIgnoreCase(first.getValue().values().iterator().next());
			}
		}
		// No PaginationInfo means start 0 and size 0.
		int start = page == null ? 0 : page.getStartRowNum();
		int size = page == null ? 0 : page.getPageSize();
		QueryPage result = query(SERVICE_REQUEST, String.join(" AND ", conditions), sortField, ascending, start, size);
		if (page != null && page.isRecordCountNeeded()) {
			// The total is written back into the caller's PaginationInfo object.
			page.setTotalRecordCount(result.totalCount);
		}
		return result;
	}

	/**
	 * True when the spec closes every quote and parenthesis it opens, so that in parentheses it
	 * cannot escape the contact and account conditions beside it.
	 */
	private static boolean isClosedExpression(String spec) {
		boolean quoted = false;
		int depth = 0;
		for (char c : spec.toCharArray()) {
			// Each quote flips the state, so a doubled quote inside a literal, as equal writes it,
			// flips twice and the literal stays open.
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && (c == '(' || c == ')')) {
				// Parentheses inside quotes are ignored. Example: "a) OR (b" drops depth below
				// zero at the first ) and fails at once.
				depth += c == '(' ? 1 : -1;
				if (depth < 0) {
					return false;
				}
			}
		}
		return !quoted && depth == 0;
	}

	private QueryPage query(String objectType, String searchSpec, String sortField, boolean ascending, int startRow,
			int pageSize) throws SystemException, ApplicationException {
		logger.debug("Query " + objectType + " where " + searchSpec);
		try {
			// IllegalArgumentException from the service is read as the CRM refusing the query and
			// becomes ApplicationException; SystemException from service() passes through.
			return service().query(objectType, searchSpec, sortField, ascending, startRow, pageSize);
		} catch (IllegalArgumentException e) {
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	private <T> T first(Class<T> voType, String searchSpec) throws SystemException, ApplicationException {
		// A null spec means nothing to look for: null without a CRM call.
		if (searchSpec == null) {
			return null;
		}
		List<Map<String, String>> records = query(crmType(voType), searchSpec, null, true, 0, 1).records;
		return records.isEmpty() ? null : fromRecord(records.get(0), voType, voType);
	}

	private static String equal(String field, String value) {
		// Quotes are doubled, e.g. O'Brien becomes 'O''Brien'; the field name is not escaped.
		return "[" + field + "] = '" + value.replace("'", "''") + "'";
	}

	private static String like(String field, String pattern) {
		return "[" + field + "] LIKE '" + pattern.replace("'", "''") + "'";
	}

	private static String anyOf(String field, List<String> values) {
		// No parentheses are added, and an empty list gives an empty string; callers guard both.
		List<String> alternatives = new ArrayList<String>();
		for (String value : values) {
			alternatives.add(equal(field, value));
		}
		return String.join(" OR ", alternatives);
	}

	private String crmType(Class<?> voType) throws ApplicationException {
		// Matched by simple name, so two mapped classes with the same simple name resolve to the
		// first one found.
		String crmType = TransformUtil.getInstance().getCRMObjectToUse(voType.getSimpleName());
		if (crmType == null) {
			throw new ApplicationException("No CRM object is mapped for " + voType.getName());
		}
		return crmType;
	}

	/**
	 * Property name to CRM field; for service requests the configured category fields are added.
	 */
	private Map<String, String> fieldsOf(Class<?> mappedType) throws ApplicationException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String crmType = crmType(mappedType);
		// Read from MappingUtil on every call; the mapping's from-field is the bean property and
		// its to-field the CRM field.
		LinkedList<FieldMapping> mappings = MappingUtil.getInstance().getFieldMapping(mappedType.getName(), crmType);
		for (FieldMapping mapping : mappings) {
			fields.put(mapping.getFromField(), mapping.getToField());
		}
		CrmodConfigUtil config = CrmodConfigUtil.getInstance();
		if (SERVICE_REQUEST.equals(crmType) && config != null) {
			// Added after the mapping file, so a category entry replaces a mapped property of the
			// same name.
			fields.putAll(config.getCategoryFieldNameMap());
		}
		return fields;
	}

	private String crmField(Class<?> mappedType, String property) throws ApplicationException {
		for (Map.Entry<String, String> field : fieldsOf(mappedType).entrySet()) {
			// Case-insensitive, first match in mapping order; null when the property is not
			// mapped.
			if (field.getKey().equalsIgnoreCase(property)) {
				return field.getValue();
			}
		}
		return null;
	}

	private Map<String, String> toRecord(Object vo, Class<?> mappedType) throws ApplicationException {
		Map<String, String> record = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> field : fieldsOf(mappedType).entrySet()) {
			Object value = read(vo, field.getKey());
			// Nulls are skipped but empty strings are kept, so an empty string is sent as a value.
			if (value != null) {
				record.put(field.getValue(), format(value));
			}
		}
		return record;
	}

	private <T> T fromRecord(Map<String, String> record, Class<T> voType, Class<?> mappedType) throws ApplicationException {
		try {
			// Needs a no-argument constructor reachable from here.
			T vo = voType.getDeclaredConstructor().newInstance();
			for (Map.Entry<String, String> field : fieldsOf(mappedType).entrySet()) {
				String value = record.get(field.getValue());
				// Fields absent from the record and properties without a setter keep the values
				// the constructor gave them.
				if (value != null && PropertyUtils.isWriteable(vo, field.getKey())) {
					PropertyUtils.setSimpleProperty(vo, field.getKey(), parse(value, PropertyUtils.getPropertyType(vo, field.getKey())));
				}
			}
			return vo;
		} catch (ApplicationException e) {
			// Rethrown as is, so mapping errors keep their message; reflection and parse failures,
			// such as a bad number, are wrapped below.
			throw e;
		} catch (Exception e) {
			throw new ApplicationException("Cannot read " + voType.getSimpleName() + " from the CRM record: " + e.getMessage(), e);
		}
	}

	private static Object read(Object vo, String property) throws ApplicationException {
		try {
			// A property with no getter reads as null and so is skipped by toRecord and by the
			// list filter.
			return PropertyUtils.isReadable(vo, property) ? PropertyUtils.getSimpleProperty(vo, property) : null;
		} catch (Exception e) {
			throw new ApplicationException("Cannot read " + property + " of " + vo.getClass().getSimpleName(), e);
		}
	}

	private static String format(Object value) {
		if (value instanceof Calendar) {
			// A new formatter per call, because SimpleDateFormat keeps mutable state and the
			// gateway may be shared across threads.
			return new SimpleDateFormat(SSPConstants.OD_DT_FORMAT).format(((Calendar) value).getTime());
		}
		if (value instanceof BigDecimal) {
			// toPlainString avoids exponent form, e.g. 1E+3 is sent as "1000".
			return ((BigDecimal) value).toPlainString();
		}
		return value.toString();
	}

	private static Object parse(String value, Class<?> type) throws Exception {
		if (type == Calendar.class) {
			// Blank dates, decimals and integers become null instead of failing to parse.
			if (value.trim().isEmpty()) {
				return null;
			}
			Calendar calendar = Calendar.getInstance();
			// Parsed in the JVM's default time zone, since neither the formatter nor the calendar
			// sets one.
			calendar.setTime(new SimpleDateFormat(SSPConstants.OD_DT_FORMAT).parse(value));
			return calendar;
		}
		if (type == BigDecimal.class) {
			return value.trim().isEmpty() ? null : new BigDecimal(value.trim());
		}
		if (type == Integer.class || type == int.class) {
			return value.trim().isEmpty() ? null : Integer.valueOf(value.trim());
		}
		// Any other property type receives the string unchanged.
		return value;
	}
}
