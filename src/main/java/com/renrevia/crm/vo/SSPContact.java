/*
 * Plain bean for one portal contact; CRMODGateway maps its properties to and from the CRM contact
 * record by name through the field mappings, so only mapped properties are sent or read. Create
 * and update send every non-null mapped property, then insert the notes as new activities linked
 * to the contact.
 */
package com.renrevia.crm.vo;

import java.io.Serializable;

/**
 * A CRM contact as the portal sees it. Kept in the session as "crmoduser".
 */
public class SSPContact implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * createContact leaves the id out so the CRM assigns one; updateContact refuses a contact
	 * without it before calling the CRM.
	 */
	private String contactId;
	private String contactFirstName;
	private String contactLastName;
	private String contactFullName;
	/**
	 * getContactListByEmail compares the trimmed address with an equality condition.
	 */
	private String contactEmail;
	private String contactType;
	private String description;
	/**
	 * The primary account: getAccountsByContact re-reads it from the CRM and adds the accounts
	 * linked through ContactAccount records, skipping duplicates.
	 */
	private String accountId;
	/**
	 * getContactByUserId looks a contact up by whatever CRM field the mapping gives this property.
	 */
	private String externalSystemId;
	private String iqStatus;
	private String iqUserRole;
	private String iqUserType;
	private String iqAutoPassword;
	private String iqResetReminder;
	private String iqRegistrationDate;
	private String timeZoneName;
	/**
	 * Inserted as new activities, linked by ContactId, after each create or update; earlier
	 * activities are not compared.
	 */
	private SSPActivity[] notes;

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
	public String getContactType() {
		return contactType;
	}
	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getExternalSystemId() {
		return externalSystemId;
	}
	public void setExternalSystemId(String externalSystemId) {
		this.externalSystemId = externalSystemId;
	}
	public String getIqStatus() {
		return iqStatus;
	}
	public void setIqStatus(String iqStatus) {
		this.iqStatus = iqStatus;
	}
	public String getIqUserRole() {
		return iqUserRole;
	}
	public void setIqUserRole(String iqUserRole) {
		this.iqUserRole = iqUserRole;
	}
	public String getIqUserType() {
		return iqUserType;
	}
	public void setIqUserType(String iqUserType) {
		this.iqUserType = iqUserType;
	}
	public String getIqAutoPassword() {
		return iqAutoPassword;
	}
	public void setIqAutoPassword(String iqAutoPassword) {
		this.iqAutoPassword = iqAutoPassword;
	}
	public String getIqResetReminder() {
		return iqResetReminder;
	}
	public void setIqResetReminder(String iqResetReminder) {
		this.iqResetReminder = iqResetReminder;
	}
	public String getIqRegistrationDate() {
		return iqRegistrationDate;
	}
	public void setIqRegistrationDate(String iqRegistrationDate) {
		this.iqRegistrationDate = iqRegistrationDate;
	}
	public String getTimeZoneName() {
		return timeZoneName;
	}
	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}
	public SSPActivity[] getNotes() {
		return notes;
	}
	public void setNotes(SSPActivity[] notes) {
		this.notes = notes;
	}
}
