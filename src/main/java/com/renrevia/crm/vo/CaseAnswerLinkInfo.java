/*
 * Carries one link between a case and an answer document. It holds the case number plus the
 * document's descriptive text, identifiers, type, version, status, link date and URL, all kept as
 * strings. Fields are filled through setters and read back through getters or dumped in one block
 * by toString.
 */
package com.renrevia.crm.vo;

/**
 * Model class for the case-answer linked data.
 */
public class CaseAnswerLinkInfo {

	/**
	 * Left null by the constructor, unlike every other field, so getCaseNumber returns null until
	 * setCaseNumber is called.
	 */
	private String caseNumber = null;
	private String key = null;
	private String title = null;
	private String excerpt = null;
	private String link = null;
	private String userName = null;
	private String IMDocId = null;
	private String docType = null;
	private String docGUID = null;
	private String docVersion = null;
	private String status = null;
	/**
	 * Stored exactly as given; no date format is imposed or checked in this class.
	 */
	private String linkedDate = null;
	private String url = null;
	
	/**
	 * Sets every field except caseNumber to an empty string, so those getters return "" rather
	 * than null on a fresh object.
	 */
	public CaseAnswerLinkInfo() {
		this.key = "";
		this.title = "";
		this.excerpt = "";
		this.link = "";
		this.userName = "";
		this.IMDocId = "";
		this.docType = "";
		this.docGUID = "";
		this.docVersion = "";
		this.status = "";
		this.linkedDate = "";
		this.url = "";
	}
	
	public String getCaseNumber() {
		return caseNumber;
	}
	
	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getExcerpt() {
		return excerpt;
	}

	public void setExcerpt(String excerpt) {
		this.excerpt = excerpt;
	}

	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getIMDocId() {
		return IMDocId;
	}
	
	public void setIMDocId(String iMDocId) {
		IMDocId = iMDocId;
	}
	
	public String getDocType() {
		return docType;
	}
	
	public void setDocType(String docType) {
		this.docType = docType;
	}
	
	public String getDocGUID() {
		return docGUID;
	}
	
	public void setDocGUID(String docGUID) {
		this.docGUID = docGUID;
	}
	
	public String getDocVersion() {
		return docVersion;
	}
	
	public void setDocVersion(String docVersion) {
		this.docVersion = docVersion;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the linkedDate
	 */
	public String getLinkedDate() {
		return linkedDate;
	}

	/**
	 * @param linkedDate the linkedDate to set
	 */
	public void setLinkedDate(String linkedDate) {
		this.linkedDate = linkedDate;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Builds one line per field, with the value first, then an arrow and the field name: key "K1"
	 * gives "K1->key" followed by a newline. caseNumber is not included, and a field that was set
	 * to null prints as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(key+ "->key\n");
		sb.append(title+ "->title\n");
		sb.append(excerpt+ "->excerpt\n");
		sb.append(link+ "->link\n");
		sb.append(userName+ "->userName\n");
		sb.append(IMDocId+ "->IMDocId\n");
		sb.append(docType+ "->docType\n");
		sb.append(docGUID+ "->docGUID\n");
		sb.append(docVersion+ "->docVersion\n");
		sb.append(status+ "->status\n");
		sb.append(linkedDate+ "->linkedDate\n");
		sb.append(url+ "->url\n");
		return sb.toString();
	}
}
