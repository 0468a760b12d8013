package com.renrevia.crmod.ssp.tools.mapper.vo;

/**
 * One property of a value object and the CRM field it is stored in.
 */
public class FieldMapping {
	private String fromField;
	private String toField;

	public String getFromField() {
		return fromField;
	}

	public String getToField() {
		return toField;
	}
}
