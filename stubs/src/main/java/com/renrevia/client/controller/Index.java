/*
 * Stand-in for the host platform's front controller, mapped at /index. "action=<Name>" runs
 * com.renrevia.client.actions.<Name> and shows the form's success or error page ("successpage",
 * "errorpage") with the action's query string, errors and values; "page=<name>" shows
 * WEB-INF/pages/<name>.jsp (home by default). A request with "ssoToken" and no signed-in user is a
 * sign-in from the CRM.
 */
package com.renrevia.client.controller;

import com.renrevia.client.actions.ActionBase;
import com.renrevia.client.actions.LoginAction;
import com.renrevia.foundation.utilities.Application;
import com.renrevia.model.EOFactory;
import com.renrevia.model.Site;
import com.renrevia.services.uploads.MultiPartRequest;
import com.webobjects.foundation.NSDictionary;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class Index extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(Index.class);
	private static final String ACTION_PACKAGE = "com.renrevia.client.actions.";
	private static final String PAGES = "/WEB-INF/pages/";

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGetProcessing(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGetProcessing(req, resp);
	}

	protected void doGetProcessing(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		if (req.getCharacterEncoding() == null) {
			req.setCharacterEncoding("UTF-8");
		}
		Site site = Site.parentSiteWithRefKey(EOFactory.editingContext(), Application.getRepositoryProperty("domain.name"));
		HttpSession session = req.getSession(false);
		if (req.getParameter("ssoToken") != null && (session == null || session.getAttribute("user") == null)) {
			LoginAction remoteLogin = new LoginAction();
			remoteLogin.setUp(req, getServletContext(), site, site.locale(), null);
			try {
				remoteLogin.performLoginAction(null, null, site.referenceKey(), site, site.locale(),
						getServletContext().getInitParameter("WOAppMode"), req);
			} catch (JspException e) {
				logger.error("Remote sign-in failed", e);
			}
		}
		String action = req.getParameter("action");
		if (action == null) {
			show(req.getParameter("page"), "", req, resp);
			return;
		}
		ActionBase handler;
		try {
			Class<?> type = Class.forName(ACTION_PACKAGE + action);
			if (!ActionBase.class.isAssignableFrom(type)) {
				throw new ClassNotFoundException(action);
			}
			handler = (ActionBase) type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			logger.error("No action " + action, e);
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No action " + action);
			return;
		}
		handler.setUp(req, getServletContext(), site, site.locale(), new MultiPartRequest(req));
		boolean success = false;
		try {
			handler.init();
			success = handler.validate() && handler.performAction();
		} catch (JspException e) {
			logger.error("Action " + action + " failed", e);
			req.setAttribute("Error", "Your request could not be completed.");
		}
		req.setAttribute("errors", handler.getErrors());
		req.setAttribute("values", handler.getValues());
		String query = handler.getExtraQueryString();
		handler.release();
		show(req.getParameter(success ? "successpage" : "errorpage"), query, req, resp);
	}

	private void show(String page, String query, HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		if (page == null || !page.matches("\\w+")) {
			page = "home";
		}
		HttpSession session = req.getSession(false);
		Object user = session == null ? null : session.getAttribute("user");
		if (user != null) {
			req.setAttribute("currentUser", EOFactory.objectForPrimaryKey((NSDictionary) user, "UserInformation"));
		}
		String target = PAGES + page + ".jsp" + (query == null || query.isEmpty() ? "" : "?" + query.replaceFirst("^&", ""));
		req.getRequestDispatcher(target).forward(req, resp);
	}
}
