/*
 * Stand-in for the host platform's tag base: doStartTag and doEndTag hand over to
 * startTagHandler and endTagHandler.
 */
package com.renrevia.client.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public abstract class BaseTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;

	@Override
	public int doStartTag() throws JspException {
		return startTagHandler();
	}

	@Override
	public int doEndTag() throws JspException {
		return endTagHandler();
	}

	public abstract int startTagHandler() throws JspException;

	public abstract int endTagHandler() throws JspException;

	protected HttpServletRequest getRequest() {
		return (HttpServletRequest) pageContext.getRequest();
	}
}
