/*
 * Plain bean for one service request as the gateway reads and writes it. CRMODGateway fills and
 * reads each property by name through the field mappings plus the configured category fields, so a
 * property reaches the CRM only if it is mapped; the gateway handles the attachment and notes
 * arrays itself. The same class also serves as the filter for case lists, where every non-blank
 * mapped property becomes a query condition.
 */
package com.renrevia.crm.vo;

import crmondemand.ws.servicerequest.Attachment;

/**
 * A service request with the fixed CRM fields only; SSPCase2 adds the optional ones.
 * Dates are kept as the CRM writes them (MM/dd/yyyy HH:mm:ss).
 */
public class SSPCase {
	/**
	 * The getter and setter keep both capitals, so the bean property is "SRNumber"; the gateway
	 * finds a case by this value, trimmed, through the CRM's SRNumber field.
	 */
	private String SRNumber;
	/**
	 * As a list filter, subject and description are sent as LIKE '*value*' conditions; every other
	 * property is sent as an equality.
	 */
	private String subject;
	private String description;
	private String status;
	private String priority;
	private String area;
	private String cause;
	/**
	 * The category properties reach the CRM through CrmodConfigUtil's category field map, and that
	 * map wins when it and the mapping file name the same property.
	 */
	private String category1;
	private String category2;
	private String category3;
	/**
	 * On create, a null or empty source takes CrmodConfigUtil's default source value, when one is
	 * configured.
	 */
	private String source;
	/**
	 * Ignored as a list filter whenever account ids are given; the account condition takes its
	 * place.
	 */
	private String contactId;
	private String contactFirstName;
	private String contactLastName;
	private String contactFullName;
	private String contactEmail;
	private String accountId;
	private String accountName;
	private String accountLocation;
	private String createdDate;
	private String modifiedDate;
	/**
	 * Filled by the gateway with the case's attachment records, content Base64-decoded; on create
	 * or when attachments are added, each entry is inserted as a new record.
	 */
	private Attachment[] listOfAttachment;
	/**
	 * Each note is inserted as a new activity on create and on every update, so sending the same
	 * notes twice stores them twice.
	 */
	private SSPActivity[] notes;

	public String getSRNumber() {
		return SRNumber;
	}
	public void setSRNumber(String SRNumber) {
		this.SRNumber = SRNumber;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getCategory1() {
		return category1;
	}
	public void setCategory1(String category1) {
		this.category1 = category1;
	}
	public String getCategory2() {
		return category2;
	}
	public void setCategory2(String category2) {
		this.category2 = category2;
	}
	public String getCategory3() {
		return category3;
	}
	public void setCategory3(String category3) {
		this.category3 = category3;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public String getContactFirstName() {
		return contactFirstName;
	}
	public void setContactFirstName(String contactFirstName) {
		this.contactFirstName = contactFirstName;
	}
	public String getContactLastName() {
		return contactLastName;
	}
	public void setContactLastName(String contactLastName) {
		this.contactLastName = contactLastName;
	}
	public String getContactFullName() {
		return contactFullName;
	}
	public void setContactFullName(String contactFullName) {
		this.contactFullName = contactFullName;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountLocation() {
		return accountLocation;
	}
	public void setAccountLocation(String accountLocation) {
		this.accountLocation = accountLocation;
	}
	public String getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public String getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public Attachment[] getListOfAttachment() {
		return listOfAttachment;
	}
	public void setListOfAttachment(Attachment[] listOfAttachment) {
		this.listOfAttachment = listOfAttachment;
	}
	public SSPActivity[] getNotes() {
		return notes;
	}
	public void setNotes(SSPActivity[] notes) {
		this.notes = notes;
	}
}
