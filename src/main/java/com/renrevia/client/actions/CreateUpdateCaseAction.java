/*
 * Handles a submitted case form. init copies the multipart request parameters into fields, then
 * performAction validates the subject and the uploaded files and dispatches to a create or an
 * update. The useExtendedFunctionality flag chooses between the basic SSPCase calls and the
 * SSPCase2 calls. The SSPCase2 paths also copy "optional" parameters onto the case through a
 * shared BeanUtilsBean, but only those whose names are in the static mappedField list. Results and
 * errors go back to the caller as parameters appended to the extra query string, and failed
 * SSPCase2 creations also save the form values in the session. init has to run before
 * performAction, because every later step reads the fields it fills.
 */
package com.renrevia.client.actions;

import com.renrevia.client.beans.UserKeyValueObject;
import com.renrevia.client.configuration.Configuration;
import com.renrevia.crm.vo.SSPActivity;
import com.renrevia.crm.vo.SSPCase;
import com.renrevia.crm.vo.SSPCase2;
import com.renrevia.crm.vo.SSPContact;
import com.renrevia.crm.vo.SSPQueryCase2;
import com.renrevia.crmod.ssp.OracleOnDemandService;
import com.renrevia.crmod.ssp.tools.common.exception.FileSizeOverLimitException;
import com.renrevia.crmod.ssp.tools.crmconfig.util.TransformUtil;
import com.renrevia.crmod.ssp.tools.mapper.util.MappingUtil;
import com.renrevia.crmod.ssp.tools.mapper.util.QueryUtil;
import com.renrevia.crmod.ssp.tools.mapper.vo.FieldMapping;
import com.renrevia.crmod.ssp.util.SSPConstants;
import com.renrevia.foundation.utilities.StringUtils;
import com.renrevia.model.AbstractEO;
import com.renrevia.model.EOFactory;
import com.renrevia.model.UserInformation;
import com.renrevia.model.UserKeyValues;
import com.renrevia.services.uploads.IFileItem;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import crmondemand.ws.servicerequest.Attachment;
import crmondemand.ws.servicerequest.SiebelXmlAttachmentType;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.beanutils.converters.CalendarConverter;
import org.apache.log4j.Logger;

/**
 * Per-request action that holds one form submission's values as instance fields, so an instance
 * should serve one request.
 */
public class CreateUpdateCaseAction extends ActionBase {

	public static Logger logger = Logger
			.getLogger(CreateUpdateCaseAction.class);
	/**
	 * From-field names of the SSPCase2 mapping, filled once when the class loads. init drops any
	 * "optional" parameter not named here, so if the lookup fails the list stays empty and no
	 * optional field is accepted.
	 */
	public static List<String> mappedField = new LinkedList<String>();
	/**
	 * Shared converter-aware bean utility that the SSPCase2 paths use to set optional properties
	 * from their string values; it is built at the end of the static block.
	 */
	public static BeanUtilsBean beanUtils = null;
	OracleOnDemandService service = null;
	/**
	 * Set by getRecentSearches and read by getTarget; it is null until getRecentSearches has
	 * loaded the user's pairs.
	 */
	private NSArray keyValuePairs = null;
	private static final String RECENT_SEARCHES_SPLITER = "";
	private long totalFileSize = 0;

	static {
		// Any failure of the mapping lookup is logged and swallowed, so the class still loads and
		// the converter setup below still runs.
		try {
			logger.debug("Getting the mapped fields for SSPCase2.");
			String fromType = SSPCase2.class.getName();
			String toType = TransformUtil.getInstance().getCRMObjectToUse(
					SSPCase2.class.getSimpleName());
			// Fields are collected only when a mapping between the two type names exists;
			// otherwise mappedField stays empty.
			if (MappingUtil.getInstance().mappingExists(fromType, toType)) {
				LinkedList<FieldMapping> fieldMappings = MappingUtil
						.getInstance().getFieldMapping(fromType, toType);

				for (FieldMapping fmap : fieldMappings) {
					mappedField.add(fmap.getFromField());
				}
			}
		} catch (Exception e) {
			logger.error("Cannot get the mapped fields of SSPCase2.", e);
		}

		ConvertUtilsBean convertUtils = new ConvertUtilsBean();
		CalendarConverter dateConverter = new CalendarConverter();
		// Accepts dates written with dashes or slashes, each with no time, hours and minutes, or
		// full seconds, e.g. "2020/01/31 14:05" parses with the fifth pattern.
		dateConverter.setPatterns(new String[] { "yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd",
				"yyyy/MM/dd HH:mm", "yyyy/MM/dd HH:mm:ss" });
		convertUtils.register(dateConverter, Calendar.class);
		// Registering the same converter for String targets means string-valued properties set
		// through beanUtils also pass through this converter.
		convertUtils.register(dateConverter, String.class);
		beanUtils = new BeanUtilsBean(convertUtils, new PropertyUtilsBean());

	}

	/**
	 * perform the action
	 */
	public boolean performAction() throws JspException {
		// Returns false without calling the service when validation fails; validateForm has
		// already queued the error code and the form values.
		logger.debug("Performing CreateUpdateCaseAction.");

		boolean success = false;
		try {
			if (!validateForm())
				return false;

			// Blank becomes empty rather than null so the equals checks in processRequest cannot
			// throw; an empty value matches neither action and gives false.
			if (actionType == null)
				actionType = "";

			success = processRequest(actionType);

			if (success) {
				// The action name is appended only on success, so the next page can tell which
				// operation just completed.
				super.appendToExtraQueryString("&fromActionType=" + actionType);
			}
		} catch (Throwable t) {
			// Any Throwable, including those from validation, is logged and rethrown wrapped in a
			// JspException rather than returned as false.
			logger.error("Unable to update case \n", t);
			throw new JspException(t);
		}
		return success;
	}

	private boolean processRequest(String actionType) {
		boolean success = false;
		logger.debug(" entering processRequest in CreateUpdateCase ");
		// The flag value "true", in any letter case, selects the SSPCase2 variants; any other
		// value selects the basic ones.
		if (actionType.equals("createCase")) {

			if ("true".equalsIgnoreCase(useExtendedFunctionality)) {
				success = createCase2();
			} else {
				success = createCase();
			}

		} else if (actionType.equals("updateCase")) {
			if ("true".equalsIgnoreCase(useExtendedFunctionality)) {
				success = updateCase2();
			} else {
				success = updateCase();
			}

		} else {
			logger.debug(" no action performed ");
		}
		return success;
	}

	/**
	 * Adds up the byte counts of all uploaded files that have a name and compares the running
	 * total with the configured limit in decimal megabytes. For a limit of 5 the cap is 5,000,000
	 * bytes, so files of 3,000,000 and 2,500,000 bytes fail on the second file at 5,500,000. A
	 * file that cannot be read is logged and left out of the total, and the check goes on to the
	 * next file.
	 */
	private boolean validateMaxFileSize() throws FileSizeOverLimitException,
			Exception {
		logger.debug("Validating max file size for uploaded files.");
		// get the request form with file upload
		NSArray<IFileItem> files = multiPartRequest
				.getUploadedFiles();
		long totalFileSize = 0;
		boolean success = true;

		if (files != null && files.size() > 0) {
			for (IFileItem file : files) {
				logger.debug("Validating file: " + file.getFileName());

				if (file.getFileName() == null
						|| file.getFileName().equals("")) {
					continue;
				} else {
					// Each file is read fully into memory just to count its bytes, and the
					// try-with-resources closes the stream whether or not the read succeeds.
					try (InputStream in = file.getInputStream()) {

						// Get the file contents
						byte[] data = in.readAllBytes();
						totalFileSize += data.length;

						// Validate the file size is not over the limit
						long maxSizeInBytes = Configuration
								.getLongForKey("SSP_MAX_FILESIZE_IN_MB") * 1000000;

						// The total is cumulative, so the file named in the log is the one that
						// pushed the sum over the cap, which need not be the largest.
						if (totalFileSize > maxSizeInBytes) {
							logger.error(String.format(
									"The file size (%d) of the file named '%s' exceeds the maximum size of: %d",
									totalFileSize, file.getFileName(),
									maxSizeInBytes));

							success = false;

							break;
						}
					} catch (Exception e) {
						logger.error("Failed to validate the file size of file:"
								+ file.getFileName(), e);
					}
				}
			}
		}

		return success;
	}

	/**
	 * Checks only files that have a name and stops at the first whose base name, after path
	 * stripping, is too long; no files means success.
	 */
	private boolean validateFilesNameLength() {
		boolean success = true;

		// get the request form with file upload
		NSArray<IFileItem> files = multiPartRequest
				.getUploadedFiles();

		long totalFileSize = 0;
		if (files != null && files.size() > 0) {
			for (IFileItem file : files) {
				if (file.getFileName() == null
						|| file.getFileName().equals("")) {
					continue;
				} else {
					if (!validateFileNameLength(file.getFileName())) {
						success = false;
						break;
					}
				}
			}
		}

		return success;
	}

	/**
	 * Keeps the text after the last path separator, e.g. "C:\docs\report.pdf" becomes
	 * "report.pdf". Both checks search the original name, so when it has a forward slash the
	 * result starts after the last forward slash, even if a backslash comes later.
	 */
	private String truncateFileName(String fileName) {
		String newFileName = fileName;
		if (fileName.lastIndexOf("\\") > -1) {
			newFileName = fileName.substring(fileName.lastIndexOf("\\") + 1);
		}
		if (fileName.lastIndexOf("/") > -1) {
			newFileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		}
		logger.debug(" new file name " + newFileName);
		return newFileName;

	}

	/**
	 * Measures the base name, not the full client path, so a long directory prefix alone never
	 * fails the check.
	 */
	private boolean validateFileNameLength(String fileName) {
		boolean success = true;

		fileName = this.truncateFileName(fileName);

		logger.debug(fileName
				+ " length "
				+ fileName.length()
				+ " total allow "
				+ SSPConstants.MAX_FILE_NAME_LENGTH);
		if (fileName.length() > SSPConstants.MAX_FILE_NAME_LENGTH) {
			success = false;
			logger.error(String.format(
					"file name '%s' exceeds the maximum size of: %d", fileName,
					SSPConstants.MAX_FILE_NAME_LENGTH));
		}

		return success;
	}

	/**
	 * Builds one Attachment per uploaded file that has a name, holding its raw bytes, its size as
	 * a decimal string and its name split at the last dot. Files that cannot be read are logged
	 * and skipped, and the result is an empty array, never null, when nothing usable was uploaded.
	 */
	private Attachment[] getUploadFiles() {
		logger.debug("Getting upload files.");
		// get the request form with file upload
		NSArray<IFileItem> files = multiPartRequest
				.getUploadedFiles();

		List<Attachment> attachments = new ArrayList<Attachment>();

		if (files != null && files.size() > 0) {
			for (IFileItem file : files) {
				logger.debug("Getting file: " + file.getFileName());

				if (file.getFileName() == null
						|| file.getFileName().equals("")) {
					continue;
				} else {
					try (InputStream in = file.getInputStream()) {
						// Get the file contents
						byte[] data = in.readAllBytes();

						String fileFullName = this
								.truncateFileName(file.getFileName());

						// A name ending in a separator strips to nothing, so that file is skipped.
						if (fileFullName.equals("")) {
							continue;
						}

						String fileName = fileFullName;
						String fileType = "";
						// Seperate the file name and the file type
						if (fileFullName.lastIndexOf(".") > 0) {
							fileName = fileFullName.substring(0, fileFullName
									.lastIndexOf("."));
							fileType = fileFullName.substring(fileFullName
									.lastIndexOf(".") + 1);
						}

						Attachment attachment = new Attachment();

						attachment.setFileNameOrURL(fileName);
						attachment.setFileExtension(fileType);
						attachment.setFileSize(data.length + "");

						SiebelXmlAttachmentType attachmentType = new SiebelXmlAttachmentType();
						attachmentType.setAttachmentIsTextData(String
								.valueOf(false));
						attachmentType.setAttachmentIsTextData(String
								.valueOf(false));
						// The bytes are carried as binary content, with the text-data flag set to
						// false.
						attachmentType.set_value(data);

						attachment.setDisplayFileName(fileName);
						// The display name and the external system id both get the base name
						// without its extension.
						attachment.setExternalSystemId(fileName);
						attachment.setAttachment(attachmentType);

						attachments.add(attachment);

					} catch (Exception e) {
						logger.error(String.format(
								"Failed to get upload file: %s",
								file.getFileName()), e);
					}
				}
			}
		} // else leave it blank

		return attachments.toArray(new Attachment[0]);
	}

	/** create the case **/
	private boolean createCase2() {
		// Builds a new SSPCase2 from the logged-in contact in the session and the form fields,
		// adds the mapped optional fields and the uploads, then creates it through the service. A
		// ConversionException gives error code 8005 and any other failure 8001, and both save the
		// form values through createErrorParam. If "crmoduser" is missing from the session, the
		// resulting exception takes the 8001 path.
		logger.debug("Creating an SSPCase2.");
		boolean success = true;
		try {
			SSPCase2 serviceRequest = new SSPCase2();
			SSPContact sspContact = (SSPContact) this.request.getSession()
					.getAttribute("crmoduser");

			// add Contact Id
			serviceRequest.setContactId(sspContact.getContactId());
			// Only the contact id identifies the contact; name and email are cleared so the form
			// never sets them.
			serviceRequest.setContactFirstName(null);
			serviceRequest.setContactLastName(null);
			serviceRequest.setContactEmail(null);
			serviceRequest.setContactFullName(null);

			String accountId = sspContact.getAccountId();
			if (logger.isDebugEnabled()) {
				logger.debug("Account Id " + accountId);
				logger.debug("creating case by SSPContact Id "
						+ sspContact.getContactId());
			}
			// The account id is set only when it is non-blank, while the account name and location
			// are cleared in both branches.
			if ((accountId != null) && (!accountId.trim().equals(""))) {
				serviceRequest.setAccountId(accountId);
				serviceRequest.setAccountName(null);
				serviceRequest.setAccountLocation(null);
			} else {
				serviceRequest.setAccountName(null);
				serviceRequest.setAccountLocation(null);
			}

			serviceRequest.setPriority(this.priority);
			serviceRequest.setSubject(this.subject);
			serviceRequest.setDescription(this.description);
			// New cases always start as "Open"; the update paths leave the fetched status
			// unchanged.
			serviceRequest.setStatus("Open");
			serviceRequest.setArea(this.Area);
			serviceRequest.setCause(this.Cause);
			serviceRequest.setCategory1(this.category1);
			serviceRequest.setCategory2(this.category2);
			serviceRequest.setCategory3(this.category3);
			serviceRequest.setSource(Configuration
					.getStringForKey("DEFAULT_CASE_SOURCE"));

			// The values are exposed to the page rendered for this request as well as sent to the
			// service.
			request.setAttribute("priority", this.priority);
			request.setAttribute("subject", this.subject);
			request.setAttribute("description", this.description);
			request.setAttribute("Area", this.Area);
			request.setAttribute("Cause", this.Cause);
			request.setAttribute("category1", this.category1);
			request.setAttribute("category2", this.category2);
			request.setAttribute("category3", this.category3);
			request.setAttribute("fieldValueStore", fieldValueStore);

			// fieldValueStore holds only "optional" parameters that init found in mappedField.
			Iterator<String> it = fieldValueStore.keySet().iterator();
			while (it.hasNext()) {
				String k = it.next();
				String v = fieldValueStore.get(k);

				if (v != null) {
					try {
						// empty number, percent and date values are not set
						if ((k.startsWith("optionalNumber")
								|| k.startsWith("optionalPercent") || k
								.startsWith("optionalDate"))
								&& v.equals(""))
							continue;

						beanUtils.setProperty(serviceRequest, k, v);
					} catch (ConversionException e) {
						logger.error("Unable to set service request property "
								+ k);
						// Rethrowing aborts the whole creation, and the outer handler reports it
						// as a value error rather than a form error.
						throw e;
					}
				}
			}

			Attachment[] listOfAttachment = getUploadFiles();
			if (listOfAttachment != null && listOfAttachment.length > 0)
				serviceRequest.setAttachments(listOfAttachment);

			// Searches are null when there is no user or guid or no "search_1" entry, so the plain
			// create call is used and the viewed documents are not sent.
			List<String> searches = getRecentSearches();
			List<String> docs = getDocumentsViewed();

			if ((searches == null) || (searches.size() == 0)) {
				serviceRequest = this.service
						.createServiceRequest2WithAdditionFields(serviceRequest);
			} else {
				serviceRequest = this.service
						.createServiceRequestWithAdditionalFieldsAndContext(
								serviceRequest, searches, docs);
			}

			logger.debug(" serviceRequest sr number "
					+ serviceRequest.getSRNumber());
			// The number comes from the object the service returned, not from the form.
			super.appendToExtraQueryString("&SRNumber="
					+ serviceRequest.getSRNumber());
		} catch (ConversionException ex) {
			this.errors.add(new ActionError("valueError", SSPConstants.CASE__DETAIL_VALUE_ERROR));
			super.appendToExtraQueryString("&errorcode=8005");
			createErrorParam();
			success = false;
			logger.error("Failed to create case.", ex);
		} catch (Exception ex) {
			this.errors.add(new ActionError("formError", SSPConstants.CASE__DETAIL_FORM_ERROR));
			super.appendToExtraQueryString("&errorcode=8001");
			createErrorParam();
			success = false;
			logger.error("Failed to create case.", ex);
		}
		return success;
	}

	/** create the case **/
	private boolean createCase() {
		// Same flow as createCase2 for the basic SSPCase type, but with no optional fields, no
		// request attributes and no session backup. Every failure is reported with code 8001 and
		// the form's SRNumber.
		logger.debug("Creating an SSPCase.");
		boolean success = true;
		try {
			SSPCase serviceRequest = new SSPCase();
			SSPContact sspContact = (SSPContact) this.request.getSession()
					.getAttribute("crmoduser");

			// add Contact Id
			serviceRequest.setContactId(sspContact.getContactId());
			serviceRequest.setContactFirstName(null);
			serviceRequest.setContactLastName(null);
			serviceRequest.setContactEmail(null);
			serviceRequest.setContactFullName(null);

			String accountId = sspContact.getAccountId();
			if (logger.isDebugEnabled()) {
				logger.debug("Account Id " + accountId);
				logger.debug("creating case by SSPContact Id "
						+ sspContact.getContactId());
			}
			if ((accountId != null) && (!accountId.trim().equals(""))) {
				serviceRequest.setAccountId(accountId);
				serviceRequest.setAccountName(null);
				serviceRequest.setAccountLocation(null);
			} else {
				serviceRequest.setAccountName(null);
				serviceRequest.setAccountLocation(null);
			}

			serviceRequest.setPriority(this.priority);
			serviceRequest.setSubject(this.subject);
			serviceRequest.setDescription(this.description);
			serviceRequest.setStatus("Open");
			serviceRequest.setArea(this.Area);
			serviceRequest.setCause(this.Cause);
			serviceRequest.setCategory1(this.category1);
			serviceRequest.setCategory2(this.category2);
			serviceRequest.setCategory3(this.category3);
			serviceRequest.setSource(Configuration
					.getStringForKey("DEFAULT_CASE_SOURCE"));

			Attachment[] listOfAttachment = getUploadFiles();
			if (listOfAttachment != null && listOfAttachment.length > 0)
				serviceRequest.setListOfAttachment(listOfAttachment);

			List<String> searches = getRecentSearches();
			List<String> docs = getDocumentsViewed();

			// As in createCase2, the context variant is used only when recent searches exist.
			if ((searches == null) || (searches.size() == 0)) {
				serviceRequest = this.service
						.createServiceRequest(serviceRequest);
			} else {
				serviceRequest = this.service
						.createServiceRequestWithContext(serviceRequest,
								searches, docs);
			}

			logger.debug(" serviceRequest sr number "
					+ serviceRequest.getSRNumber());
			super.appendToExtraQueryString("&SRNumber="
					+ serviceRequest.getSRNumber());
		} catch (Exception ex) {
			this.errors.add(new ActionError("formError", SSPConstants.CASE__DETAIL_FORM_ERROR));
			super.appendToExtraQueryString("&errorcode=8001");
			super.appendToExtraQueryString("&SRNumber=" + SRNumber);
			success = false;
			logger.error("Failed to create case.", ex);
		}
		return success;
	}

	private boolean updateCase2() {
		// Fetches the existing SSPCase2 by SRNumber, contact id and caseType, overwrites the form
		// fields, applies the optional fields, adds an optional note and the new uploads, then
		// sends the update. Both error paths append the SRNumber and a non-empty caseType so the
		// caller can return to the same case.
		logger.debug("Updating an SSPCase2.");
		boolean success = false;
		try {
			SSPQueryCase2 sr = new SSPQueryCase2();
			sr.setSRNumber(SRNumber);
			SSPContact sspContact = (SSPContact) this.request.getSession()
					.getAttribute("crmoduser");

			// add Contact Id
			sr.setContactId(sspContact.getContactId());

			SSPCase2 serviceRequest = this.service
					.getServiceRequest2WithAdditionalFields(sr, caseType);

			// The contact id is reassigned only when makeMeOwner was sent and is empty; a null or
			// non-empty value leaves the fetched contact in place.
			if ((makeMeOwner != null) && (makeMeOwner.equals(""))) {
				if (logger.isDebugEnabled()) {
					logger.debug("updating case by SSPContact Id "
							+ sspContact.getContactId());
					logger.debug(" making current user as a owner ");
				}

				serviceRequest.setContactId(sspContact.getContactId());
			}

			if (logger.isDebugEnabled())
				logger.debug("updating case without contact other fields.");

			// The contact and account descriptive fields are cleared before the update, as in the
			// create paths.
			serviceRequest.setContactFirstName(null);
			serviceRequest.setContactLastName(null);
			serviceRequest.setContactEmail(null);
			serviceRequest.setContactFullName(null);

			serviceRequest.setAccountName(null);
			serviceRequest.setAccountLocation(null);
			serviceRequest.setPriority(this.priority);
			serviceRequest.setSubject(this.subject);
			serviceRequest.setDescription(this.description);
			serviceRequest.setArea(this.Area);
			serviceRequest.setCause(this.Cause);
			serviceRequest.setCategory1(this.category1);
			serviceRequest.setCategory2(this.category2);
			serviceRequest.setCategory3(this.category3);
			serviceRequest.setSource(Configuration
					.getStringForKey("DEFAULT_CASE_SOURCE"));

			Iterator<String> it = fieldValueStore.keySet().iterator();
			while (it.hasNext()) {
				String k = it.next();
				String v = fieldValueStore.get(k);

				if (v != null) {
					try {
						// empty number, percent and date values are not set
						if ((k.startsWith("optionalNumber")
								|| k.startsWith("optionalPercent") || k
								.startsWith("optionalDate"))
								&& v.equals(""))
							continue;

						beanUtils.setProperty(serviceRequest, k, v);
					} catch (ConversionException e) {
						logger.error("Unable to set service request property "
								+ k);
						throw e;
					}
				}
			}

			// A note is added only when both its subject and its description are non-empty. The
			// subject gets the "fullName: " prefix unless it already starts with it, so with
			// fullName "X", "Printer" becomes "X: Printer" while "X: Printer" stays unchanged.
			if (!QueryUtil.isStringEmpty(this.noteSubject)
					&& !QueryUtil.isStringEmpty(this.noteDescription)) {
				String userPrefix = this.fullName + ": ";
				if (this.noteSubject.startsWith(userPrefix)) {
					userPrefix = "";
				}

				SSPActivity activity = new SSPActivity();
				activity.setSubject(userPrefix + this.noteSubject);
				activity.setDescription(this.noteDescription);
				activity.setType("UserUpdate");

				// get the contact
				SSPContact contact = (SSPContact) this.request.getSession()
						.getAttribute("crmoduser");
				// The note's contact and creator are set only when a session contact exists;
				// otherwise they stay unset.
				if (contact != null) {
					activity.setContact(contact.getContactId());
					activity.setCreatedById(contact.getContactId());
				}

				// Replaces any fetched notes with just this one, so each update sends at most one
				// note.
				serviceRequest.setNotes(new SSPActivity[] { activity });
			}

			// Clears the attachments that came with the fetched case, so only this request's
			// uploads are sent with the update.
			serviceRequest.setAttachments(null);
			Attachment[] listOfAttachment = getUploadFiles();
			if ((listOfAttachment != null) && (listOfAttachment.length > 0))
				serviceRequest.setAttachments(listOfAttachment);

			serviceRequest = this.service
					.updateServiceRequest2WithAdditionalFields(serviceRequest);

			logger.debug(" Updated serviceRequest sr number "
					+ serviceRequest.getSRNumber());
			super.appendToExtraQueryString("&SRNumber="
					+ serviceRequest.getSRNumber());

			success = true;
		} catch (ConversionException e) {
			this.errors.add(new ActionError("valueError", SSPConstants.CASE__DETAIL_VALUE_ERROR));
			super.appendToExtraQueryString("&errorcode=8005");
			super.appendToExtraQueryString("&SRNumber=" + SRNumber);
			// caseType goes back to the caller only when it is non-empty, so the refetch keeps the
			// same type.
			if (caseType != null && !"".equals(caseType)) {
				super.appendToExtraQueryString("&caseType=" + caseType);
			}
			success = false;
			logger.error("Failed to update case for SRNumber:" + SRNumber, e);
		} catch (Exception e) {
			this.errors.add(new ActionError("formError", SSPConstants.CASE__DETAIL_FORM_ERROR));
			super.appendToExtraQueryString("&errorcode=8001");
			super.appendToExtraQueryString("&SRNumber=" + SRNumber);
			if (caseType != null && !"".equals(caseType)) {
				super.appendToExtraQueryString("&caseType=" + caseType);
			}
			success = false;
			logger.error("Failed to update case for SRNumber:" + SRNumber, e);
		}

		return success;
	}

	private boolean updateCase() {
		// Updates a basic SSPCase fetched by SRNumber alone. New uploads are added in a separate
		// service call after the update, so if that call fails the method reports 8001 even though
		// the field update has already been saved.
		logger.debug("Creating an SSPCase.");
		boolean success = false;
		try {
			// set the SSPCase object parameter
			SSPCase serviceRequest = this.service
					.getServiceRequestByNumber(this.SRNumber);
			SSPContact sspContact = (SSPContact) this.request.getSession()
					.getAttribute("crmoduser");

			// Same owner rule as updateCase2: the contact is reassigned only when makeMeOwner is
			// present and empty.
			if ((makeMeOwner != null) && (makeMeOwner.equals(""))) {
				if (logger.isDebugEnabled()) {
					logger.debug("updating case by SSPContact Id "
							+ sspContact.getContactId());
					logger.debug(" making current user as a owner ");
				}
				serviceRequest.setContactId(sspContact.getContactId());
			}

			if (logger.isDebugEnabled())
				logger.debug("updating case without contact other fields.");

			// default the contact stuff to null
			serviceRequest.setContactFirstName(null);
			serviceRequest.setContactLastName(null);
			serviceRequest.setContactEmail(null);
			serviceRequest.setContactFullName(null);

			serviceRequest.setAccountName(null);
			serviceRequest.setAccountLocation(null);
			serviceRequest.setPriority(this.priority);
			serviceRequest.setSubject(this.subject);
			serviceRequest.setDescription(this.description);
			serviceRequest.setArea(this.Area);
			serviceRequest.setCause(this.Cause);
			serviceRequest.setCategory1(this.category1);
			serviceRequest.setCategory2(this.category2);
			serviceRequest.setCategory3(this.category3);
			serviceRequest.setSource(Configuration
					.getStringForKey("DEFAULT_CASE_SOURCE"));

			if (!QueryUtil.isStringEmpty(this.noteSubject)
					&& !QueryUtil.isStringEmpty(this.noteDescription)) {
				String userPrefix = this.fullName + ": ";
				if (this.noteSubject.startsWith(userPrefix)) {
					userPrefix = "";
				}

				SSPActivity activity = new SSPActivity();
				activity.setSubject(userPrefix + this.noteSubject);
				activity.setDescription(this.noteDescription);
				activity.setType("UserUpdate");

				// get the contact
				SSPContact contact = (SSPContact) this.request.getSession()
						.getAttribute("crmoduser");
				if (contact != null) {
					activity.setContact(contact.getContactId());
					activity.setCreatedById(contact.getContactId());
				}

				serviceRequest.setNotes(new SSPActivity[] { activity });
			}

			serviceRequest = this.service
					.updateServiceRequest(serviceRequest);
			logger.debug("Updated serviceRequest sr number "
					+ serviceRequest.getSRNumber());

			// Add attachments to case
			Attachment[] listOfAttachment = getUploadFiles();
			if (listOfAttachment != null && listOfAttachment.length > 0) {
				// The attachments go on the object returned by the update, and
				// addAttachmentToServiceRequest sends them.
				serviceRequest.setListOfAttachment(listOfAttachment);
				// add the attachment
				service.addAttachmentToServiceRequest(serviceRequest);
			}

			super.appendToExtraQueryString("&SRNumber="
					+ serviceRequest.getSRNumber());
			success = true;
		} catch (Exception e) {
			this.errors.add(new ActionError("formError", SSPConstants.CASE__DETAIL_FORM_ERROR));
			super.appendToExtraQueryString("&errorcode=8001");
			super.appendToExtraQueryString("&SRNumber=" + SRNumber);
			success = false;
			logger.error("Failed to update case for SRNumber:" + SRNumber, e);
		}

		return success;
	}

	/**
	 * initiate the form bean object
	 */
	public void init() {

		logger.debug("Initializing CreateUpdateCaseAction");
		// initialize the CRM service
		this.service = OracleOnDemandService.getInstance();

		try {
			if (multiPartRequest != null) {
				// Each value is re-decoded using the request's character encoding, trimmed and
				// passed through stripScriptCode before it is stored. Names with no branch below
				// are ignored. Any exception, such as a parameter with no value, stops the loop,
				// and fields already set keep their values.
				Enumeration parms = multiPartRequest.getParameterNames();
				while (parms.hasMoreElements()) {
					String name = (String) parms.nextElement();
					String value = multiPartRequest.getParameter(name);

					value = StringUtils.stringToUTF8(this.getServletRequest()
							.getCharacterEncoding(), value);

					logger.debug("\n PARAMETER VALUES:\n");
					logger.debug("name: " + name);
					logger.debug("value: " + value);
					if (name.equals("status")) {
						this.status = stripScriptCode(value.trim());
					} else if (name.equals("priority")) {
						this.priority = stripScriptCode(value.trim());
					} else if (name.equals("subject")) {
						this.subject = stripScriptCode(value.trim());
					} else if (name.equals("description")) {
						this.description = stripScriptCode(value.trim());
					} else if (name.equals("actionType")) {
						this.actionType = stripScriptCode(value.trim());
					} else if (name.equals("useExtendedFunctionality")) {
						this.useExtendedFunctionality = stripScriptCode(value
								.trim());
					} else if (name.equals("SRNumber")) {
						this.SRNumber = stripScriptCode(value.trim());
					} else if (name.equals("firstName")) {
						this.firstName = stripScriptCode(value.trim());
					} else if (name.equals("lastName")) {
						this.lastName = stripScriptCode(value.trim());
					} else if (name.equals("contactEmail")) {
						this.contactEmail = stripScriptCode(value.trim());
					} else if (name.equals("Area")) {
						this.Area = stripScriptCode(value.trim());
					} else if (name.equals("Cause")) {
						this.Cause = stripScriptCode(value.trim());
					} else if (name.equals("category1")) {
						this.category1 = stripScriptCode(value.trim());
					} else if (name.equals("category2")) {
						this.category2 = stripScriptCode(value.trim());
					} else if (name.equals("category3")) {
						this.category3 = stripScriptCode(value.trim());
					} else if (name.equals("contactId")) {
						this.contactId = stripScriptCode(value.trim());
					} else if (name.equals("noteSubject")) {
						this.noteSubject = stripScriptCode(value.trim());
					} else if (name.equals("noteDescription")) {
						this.noteDescription = stripScriptCode(value.trim());
					} else if (name.equals("makeMeOwner")) {
						this.makeMeOwner = stripScriptCode(value.trim());
					} else if (name.equals("fullName")) {
						this.fullName = stripScriptCode(value.trim());
					} else if (name.equals("docHistory")) {
						this.docHistory = stripScriptCode(value.trim());
					} else if (name.equals("caseType")) {
						this.caseType = stripScriptCode(value.trim());
					} else if (name.startsWith("optional")) {
						// Only "optional" names that are in the static mapping list are kept, so
						// unmapped optional fields never reach beanUtils.setProperty.
						if (mappedField.contains(name)) {
							fieldValueStore
									.put(name, stripScriptCode(value.trim()));
						}

					}
				}
			}
		} catch (Exception ex) {
			logger.error("Error while parsing the request parameters.", ex);
		}
	}

	/**
	 * Splits docHistory on '^', e.g. "a^b" gives [a, b]. A null history gives an empty list, and
	 * an empty string gives one empty entry, since split always returns at least one element.
	 */
	public List<String> getDocumentsViewed() {
		List<String> documentsViewed = new ArrayList<String>();
		if (this.docHistory != null) {
			String[] arrDocuments = this.docHistory.split("\\^");
			if ((arrDocuments != null) && (arrDocuments.length > 0)) {
				for (int i = 0; i < arrDocuments.length; i++) {
					documentsViewed.add(arrDocuments[i]);
				}
			}
		}

		return documentsViewed;
	}

	/**
	 * Loads the user's stored key-value pairs and splits the value stored under "search_1" into a
	 * list. Returns null when there is no user or guid or no such entry. A present entry whose
	 * value is null or empty gives an empty list, which the create paths treat like null.
	 */
	public List<String> getRecentSearches() {
		List<String> recentSearch = null;
		UserInformation user = getUser();

		String id = (user != null) ? user.guid() : null;
		logger.debug("GUID=>" + id);
		if ((user == null) || (id == null)) {
			return recentSearch;
		}

		EOEditingContext ec = EOFactory.editingContext();
		// Loaded through the request-scoped cache, so repeated calls in one request run the fetch
		// only once per guid.
		this.keyValuePairs = fetchKeyValuePairsForUser(ec, user);

		// The loop only logs the key ids. keyValuePairs is non-null here because the fetch returns
		// null only for a null user, and that case has already returned.
		for (Object obj : this.keyValuePairs) {
			UserKeyValues kvobj = (UserKeyValues) obj;
			logger.debug(kvobj.keyID());
		}

		String[] arrSearches = null;
		// The key is matched case-insensitively, and the first match wins.
		UserKeyValues target = getTarget("search_1");

		UserKeyValueObject userObject = new UserKeyValueObject();
		logger.debug("Target=" + target);

		if (target != null) {
			userObject.dateadded = target.dateAdded();
			userObject.datemodified = target.dateModified();
			userObject.key = target.keyID();
			userObject.value = target.value();

			userObject.isSet = true;
		} else {
			userObject.isSet = false;
		}

		if (userObject.isSet) {
			arrSearches = null;

			if ((null != userObject.value)
					&& (!"".equals(userObject.value)))
				if (userObject.value.indexOf(RECENT_SEARCHES_SPLITER) > 0)
					arrSearches = userObject.value.split(RECENT_SEARCHES_SPLITER);
				else {
					arrSearches = userObject.value.split("\\^");
				}

			recentSearch = new ArrayList<String>();
			if (arrSearches != null) {
				for (int i = 0; i < arrSearches.length; i++)
					recentSearch.add(arrSearches[i]);
			}
		}

		return recentSearch;
	}

	/**
	 * Returns the first loaded pair whose key matches, ignoring case, or null when there is no
	 * match or getRecentSearches has not yet loaded the pairs.
	 */
	public UserKeyValues getTarget(String key) {
		UserKeyValues result = null;

		if (this.keyValuePairs != null) {
			for (int i = 0; i < this.keyValuePairs.count(); i++) {
				UserKeyValues keyValue = (UserKeyValues) this.keyValuePairs
						.objectAtIndex(i);

				if (keyValue.keyID().equalsIgnoreCase(key)) {
					result = keyValue;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Caches the fetched array in a request attribute keyed by the user's guid. A failed fetch is
	 * logged and returns an empty array that is not cached, so a later call in the same request
	 * tries again. A null user gives null.
	 */
	private NSArray fetchKeyValuePairsForUser(EOEditingContext ec,
			UserInformation user) {
		NSArray _keyValuesPair = null;

		if (user != null) {
			// cached per request
			String key = "GETUSERKEYVALUE_" + user.guid();
			_keyValuesPair = (NSArray) this.request.getAttribute(key);

			if (_keyValuesPair == null) {
				NSMutableArray args = new NSMutableArray();
				try {
					args.addObject(AbstractEO.equalsQualifier("userID",
							user.guid()));
					EOAndQualifier qualifierToUse = new EOAndQualifier(args);
					_keyValuesPair = AbstractEO.fetchWithQualifier(ec,
							"UserKeyValues", qualifierToUse);
					this.request.setAttribute(key, _keyValuesPair);
				} catch (Exception e) {
					logger.error("Failed to get key value pairs for user:"
							+ user.guid(), e);
					_keyValuesPair = new NSArray();
				}
			}
		}

		return _keyValuesPair;
	}

	/**
	 * Checks the subject, then file name lengths, then total file size, and stops at the first
	 * failure. Each failure queues an error, appends its error code (8002, 8003 or 8000) and sends
	 * the form values back through populateFormField.
	 */
	private boolean validateForm() throws FileSizeOverLimitException,
			Exception {
		boolean success = true;
		// The blank-subject check comes first, so no upload is read when the subject is missing.
		if (subject == null || "".equals(subject.trim()))
		{
			logger.debug(" subject empty error ");
			this.errors.add(new ActionError("caseDetailEmptySubject", SSPConstants.CASE__DETAIL_SUBJECT_ERROR));
			super.appendToExtraQueryString("&errorcode=8002");
			populateFormField();

			return false;
		} else {
			// check attachment file size and length
			if (!validateFilesNameLength()) {
				logger.debug(" File name length exceeds error ");
				this.errors.add(new ActionError("fileNameLengthError", SSPConstants.FILE_NAME_LENGTH_ERROR));
				super.appendToExtraQueryString("&errorcode=8003");
				populateFormField();

				return false;
			}

			// The size check reads every file into memory, so it runs only after the cheaper name
			// check has passed.
			if (!validateMaxFileSize()) {
				logger.debug(" File Size error ");

				this.errors.add(new ActionError("fileSizeError", SSPConstants.FILE_SIZE_ERROR));
				super.appendToExtraQueryString("&errorcode=8000");
				populateFormField();

				return false;
			}
		}

		return success;
	}

	/**
	 * Sends the user back to the form on step 3, with the subject (twice), SRNumber, area, cause,
	 * priority and description URL-encoded. The category and optional fields are not included.
	 */
	private void populateFormField() {
		super.appendToExtraQueryString("&step=3");
		super.appendToExtraQueryString("&subject=" + encode(subject));
		super.appendToExtraQueryString("&subjectOnError=" + encode(subject));
		super.appendToExtraQueryString("&SRNumber=" + encode(SRNumber));

		super.appendToExtraQueryString("&Area=" + encode(Area));
		super.appendToExtraQueryString("&Cause=" + encode(Cause));
		super.appendToExtraQueryString("&priority=" + encode(priority));
		super.appendToExtraQueryString("&description=" + encode(description));
	}

	// the values go into the query string of the page that refills the form
	private static String encode(String value) {
		// A null field becomes an empty value, e.g. a missing SRNumber gives "&SRNumber=" rather
		// than the text "null".
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * Saves the form values, including the optional field map, in the session under "backupParams"
	 * so they outlive the current request. Only the createCase2 error handlers call it.
	 */
	private void createErrorParam() {
		Map<String, Object> backupParams = new HashMap<String, Object>();
		backupParams.put("priority", priority);
		backupParams.put("subject", subject);
		backupParams.put("description", description);
		backupParams.put("Area", Area);
		backupParams.put("Cause", Cause);
		backupParams.put("category1", category1);
		backupParams.put("category2", category2);
		backupParams.put("category3", category3);
		backupParams.put("fieldValueStore", fieldValueStore);

		this.request.getSession().setAttribute("backupParams", backupParams);
	}

	/**
	 * release actions.
	 */
	public void release() {
		// Only the error list is cleared; the form fields keep their values until the next init.
		this.errors = null;
	}

	/**
	 * The form fields below are filled by init from request parameters of the same name, after
	 * trimming and stripScriptCode.
	 */
	private String Area;
	private String Cause;

	private String category1;

	private String category2;

	private String category3;

	private String firstName;

	private String lastName;

	private String contactEmail;

	private String status;

	private String priority;

	private String subject;

	private String description;

	private String actionType;

	/**
	 * "true", ignoring case, selects the SSPCase2 create and update paths.
	 */
	private String useExtendedFunctionality;

	/**
	 * Identifies the case to fetch on update, and is echoed back in query strings on failure.
	 */
	private String SRNumber;

	private String contactId;

	private String noteSubject;

	private String noteDescription;

	/**
	 * Only a present but empty value makes the update paths reassign the case contact.
	 */
	private String makeMeOwner;

	private String fullName;

	/**
	 * A '^'-separated list of viewed documents, read by getDocumentsViewed.
	 */
	private String docHistory;
	/**
	 * Passed to the SSPCase2 fetch, and echoed back on update failures when non-empty.
	 */
	private String caseType;
	/**
	 * Mapped optional field values keyed by parameter name. The SSPCase2 paths apply them as bean
	 * properties, and createErrorParam saves them in the session.
	 */
	private Map<String, String> fieldValueStore = new HashMap<String, String>();
}
