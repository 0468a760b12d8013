/*
 * Plain string bean for one activity. CRMODGateway copies it to and from CRM records by property
 * name through the field mappings, so each getter/setter pair is the link to a CRM field, and
 * renaming one drops that field from every read and write. By JavaBeans naming, get_private and
 * set_private form the property "_private". The gateway only inserts activities, each as a new
 * record linked by the id of its case or contact.
 */
package com.renrevia.crm.vo;

/**
 * A note, topic or task on a service request. modifiedDate is a String (MM/dd/yyyy HH:mm:ss
 * from the CRM, MM-dd-yyyy hh:mm a once ViewCaseTag has converted it).
 */
public class SSPActivity {
	private String subject;
	private String description;
	private String type;
	private String display;
	private String displayActivityInSSP;
	private String _private;
	private String modifiedDate;
	private String contact;
	private String createdById;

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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public String getDisplayActivityInSSP() {
		return displayActivityInSSP;
	}
	public void setDisplayActivityInSSP(String displayActivityInSSP) {
		this.displayActivityInSSP = displayActivityInSSP;
	}
	public String get_private() {
		return _private;
	}
	public void set_private(String _private) {
		this._private = _private;
	}
	public String getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCreatedById() {
		return createdById;
	}
	public void setCreatedById(String createdById) {
		this.createdById = createdById;
	}
}
