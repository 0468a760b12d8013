/*
 * Stand-in for the host platform's action base. The front controller (Index) creates an action per
 * request, hands it the request, servlet context, site, locale and uploads, then runs init(),
 * validate(), performAction() and release() and shows the form's success or error page with the
 * extra query string, the errors and the values.
 */
package com.renrevia.client.actions;

import com.renrevia.model.EOFactory;
import com.renrevia.model.Locale;
import com.renrevia.model.Site;
import com.renrevia.model.UserInformation;
import com.renrevia.services.uploads.MultiPartRequest;
import com.webobjects.foundation.NSDictionary;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

public abstract class ActionBase {
	protected List<ActionError> errors = new ArrayList<ActionError>();
	protected ActionValues values = new ActionValues();
	protected HttpServletRequest request;
	protected MultiPartRequest multiPartRequest;

	private ServletContext servletContext;
	private Site site;
	private Locale locale;
	private String extraQueryString = "";

	public void setUp(HttpServletRequest request, ServletContext servletContext, Site site, Locale locale,
			MultiPartRequest multiPartRequest) {
		this.request = request;
		this.servletContext = servletContext;
		this.site = site;
		this.locale = locale;
		this.multiPartRequest = multiPartRequest;
	}

	public HttpServletRequest getServletRequest() {
		return request;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public Site getSite() {
		return site;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * The signed-in user (session attribute "user" holds its primary key), or null.
	 */
	public UserInformation getUser() {
		HttpSession session = request.getSession(false);
		Object key = session == null ? null : session.getAttribute("user");
		return key == null ? null : (UserInformation) EOFactory.objectForPrimaryKey((NSDictionary) key, "UserInformation");
	}

	public String stripScriptCode(String value) {
		return value == null ? null : value.replaceAll("(?is)<script.*?(</script\\s*>|$)", "").trim();
	}

	public void appendToExtraQueryString(String fragment) {
		extraQueryString += fragment;
	}

	public void setExtraQueryString(String query) {
		extraQueryString = query;
	}

	public String getExtraQueryString() {
		return extraQueryString;
	}

	public List<ActionError> getErrors() {
		return errors;
	}

	public ActionValues getValues() {
		return values;
	}

	public void init() {
	}

	public boolean validate() {
		return true;
	}

	public abstract boolean performAction() throws JspException;

	public void release() {
	}
}
