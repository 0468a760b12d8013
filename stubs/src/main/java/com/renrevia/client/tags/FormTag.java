/*
 * Stand-in for the host platform's form tag: a multipart form posting to the front controller
 * with the action's name and the pages to show on success and on error; the body holds the fields.
 */
package com.renrevia.client.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;

public class FormTag extends BaseTag {
	private static final long serialVersionUID = 1L;

	private String action;
	private String successPage = "home";
	private String errorPage = null;

	public void setAction(String action) {
		this.action = action;
	}

	public void setSuccessPage(String successPage) {
		this.successPage = successPage;
	}

	public void setErrorPage(String errorPage) {
		this.errorPage = errorPage;
	}

	public int startTagHandler() throws JspException {
		write("<form method=\"post\" enctype=\"multipart/form-data\" action=\"" + getRequest().getContextPath() + "/index\">"
				+ hidden("action", action) + hidden("successpage", successPage)
				+ hidden("errorpage", errorPage == null ? successPage : errorPage));
		return EVAL_BODY_INCLUDE;
	}

	public int endTagHandler() throws JspException {
		write("</form>");
		return EVAL_PAGE;
	}

	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\"/>";
	}

	private void write(String html) throws JspException {
		try {
			pageContext.getOut().write(html);
		} catch (IOException e) {
			throw new JspException(e);
		}
	}
}
