/*
 * Stand-in for the host platform's session id used in logging. Registered as a request listener: each request
 * of an HTTP session carries the same platform session id (HTTP session attribute "IQSessionID").
 */
package com.renrevia.foundation.utilities;

import java.util.UUID;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class IQSession implements ServletRequestListener {
	private static Logger logger = Logger.getLogger(IQSession.class);
	private static final String SESSION_ATTRIBUTE = "IQSessionID";
	private static final ThreadLocal<Object> currentSessionID = new ThreadLocal<>();

	public IQSession() {
	}

	public static Object getIQSessionID() {
		return currentSessionID.get();
	}

	public void requestInitialized(ServletRequestEvent event) {
		if (!(event.getServletRequest() instanceof HttpServletRequest)) {
			return;
		}
		try {
			HttpSession session = ((HttpServletRequest) event.getServletRequest()).getSession(true);
			synchronized (session) {
				Object id = session.getAttribute(SESSION_ATTRIBUTE);
				if (id == null) {
					id = UUID.randomUUID().toString();
					session.setAttribute(SESSION_ATTRIBUTE, id);
				}
				currentSessionID.set(id);
			}
		} catch (IllegalStateException e) {
			logger.warn("No platform session id for this request: " + e.getMessage());
		}
	}

	public void requestDestroyed(ServletRequestEvent event) {
		currentSessionID.remove();
	}
}
