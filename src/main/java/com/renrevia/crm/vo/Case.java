/*
 * Holds a case's number, linked-answer flag and status as plain strings, read and written through
 * getters and setters that do no checking.
 */
package com.renrevia.crm.vo;

/**
 * Model class for a case.
 */
public class Case {

	private String caseNumber = null;
	private String linkedAnswerFlag = null;
	private String status = null;
	
	/**
	 * A new case starts with an empty number and flag and the status Open. Setters may later store
	 * any string, null included.
	 */
	public Case() {
		this.caseNumber = "";
		this.linkedAnswerFlag = "";
		this.status = "Open";
	}
	
	public String getCaseNumber() {
		return caseNumber;
	}
	
	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}
	
	public String getLinkedAnswerFlag() {
		return linkedAnswerFlag;
	}
	
	public void setLinkedAnswerFlag(String linkedAnswerFlag) {
		this.linkedAnswerFlag = linkedAnswerFlag;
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
}
