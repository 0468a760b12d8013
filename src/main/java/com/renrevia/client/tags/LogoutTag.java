package com.renrevia.client.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

public class LogoutTag extends BaseTag
{
	public static Logger logger = Logger.getLogger(LogoutTag.class);

	public LogoutTag()
	{
		super();
	}

	/**
	 * Process the start tag
	 */
	public int startTagHandler() throws JspException
	{	logger.debug("Performing LogoutTag");
		int returnType = SKIP_BODY;
		//
		// The base application should provide logout behavior.
		// So when logging out CRM-OD, we just need to remove the user and
		// crm-od user from the context.
		//
		pageContext.removeAttribute("user", PageContext.SESSION_SCOPE);
		pageContext.removeAttribute("crmoduser", PageContext.SESSION_SCOPE);
		pageContext.setAttribute("isadmin", new Boolean(false), PageContext.SESSION_SCOPE);

		return returnType;
	}

	/**
	 * Continue evaluating the rest of the page
	 */

	public int endTagHandler() throws JspException
	{
		return EVAL_PAGE;
	}

}
