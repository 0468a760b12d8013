/*
 * Adds the request page, the session's "user" attribute and the IQ session id to the Log4J MDC
 * before passing the request down the chain. Non-HTTP requests pass straight through. Entries are
 * only added here. Removal is left to PreIndexLoggingCtxFilter's finally block, which clears every
 * LoggingCtxParamKey value.
 */
package com.renrevia.client.filter;

import com.renrevia.foundation.utilities.IQSession;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * Sets up the Log4J MDC (Mapped Diagnostic Context) with request info. This
 * filter must be invoked in the web.xml after a PreIndexLoggingCtxFilter and
 * before the Index to work properly.
 * 
 *
 */
public class PostIndexLoggingCtxFilter implements Filter {
	private static final Logger logger = Logger.getLogger(PostIndexLoggingCtxFilter.class);

	public void destroy() {
	}

	/*
	 * At this stage an IQSession exists. Make sure we query it!
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		logger.debug("Adding information to the logging context for request:" + request);

		if (request instanceof HttpServletRequest) {
			HttpServletRequest httpReq = (HttpServletRequest) request;
			// getSession() creates a session if none exists, so the "user" lookup below never runs
			// against null.
			HttpSession session = httpReq.getSession();

			addToLoggingContext(LoggingCtxParamKey.REQUEST_PAGE, httpReq.getRequestURL() 
					+ (httpReq.getQueryString() == null ? "" : "?" + httpReq.getQueryString()));
			addToLoggingContext(LoggingCtxParamKey.USER_NAME, session.getAttribute("user"));
			addToLoggingContext(LoggingCtxParamKey.IQ_SESSION_ID, IQSession.getIQSessionID());

			chain.doFilter(request, response);

		} else {
			logger.debug("Request is NOT an HttpServletRequest. request: " + request);
			chain.doFilter(request, response);
		}
	}

	/**
	 * Skips null values, so a request with no "user" attribute adds no USER_NAME entry instead of
	 * storing null.
	 */
	private void addToLoggingContext(LoggingCtxParamKey logCtxParam, Object value) {
		if (value != null) {
			MDC.put(logCtxParam.getMDCKey(), value);
			logger.debug(String.format("Added to log context: (param: %s, value: %s)", logCtxParam.getMDCKey(), MDC.get(logCtxParam.getMDCKey())));
		} else {
			logger.debug("NOT adding null value to log context for param: " + logCtxParam);
		}
	}

	public void init(FilterConfig fConfig) throws ServletException {
	}
}
