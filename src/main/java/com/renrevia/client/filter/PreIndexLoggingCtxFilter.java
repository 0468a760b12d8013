package com.renrevia.client.filter;

import java.io.IOException;
import java.util.UUID;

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
 * Sets up the Log4J MDC (Mapped Diagnostic Context) with initial data.
 * 
 * The MDC is populated prior to entering the Renrevia Index.java and cleared in the finally block.
 * 
 * This filter must be invoked in the web.xml before a PostIndexLoggingCtxFilter and before an Index to work properly.
 * 
 *
 */
public class PreIndexLoggingCtxFilter implements Filter {
	private static final Logger logger = Logger.getLogger(PreIndexLoggingCtxFilter.class);

	public void destroy() {
	}

	/*
	 * At this stage no renrevia session exists. Only an http session exists at
	 * best.
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		logger.debug("Adding information to the logging context for request:" + request);
		try {
			if (request instanceof HttpServletRequest) {
				HttpServletRequest httpReq = (HttpServletRequest) request;
				// getSession(true) makes sure a session id exists to log, even on the first
				// request.
				HttpSession session = httpReq.getSession(true);

				// A fresh random id lets all log lines of one request be grouped together.
				UUID requestUUID = UUID.randomUUID();
				addToLoggingContext(LoggingCtxParamKey.REQUEST_ID, requestUUID);
				addToLoggingContext(LoggingCtxParamKey.SESSION_ID, session.getId());

				long start = System.currentTimeMillis();
				chain.doFilter(request, response);
				// The time is logged only when the chain returns normally. An exception skips it,
				// but the finally block still runs.
				long delta = System.currentTimeMillis() - start;
				logger.info(String.format("Request took %d ms.", delta));

			} else {
				logger.debug("Request is NOT an HttpServletRequest. request: " + request);
				chain.doFilter(request, response);
			}
		} finally {
			// Clear out context
			for (LoggingCtxParamKey loggingCtxParam : LoggingCtxParamKey.values()) {
				logger.debug(String.format("Removing from log context: (param: %s, value: %s)", loggingCtxParam.getMDCKey(), MDC.get(loggingCtxParam.getMDCKey())));
				MDC.remove(loggingCtxParam.getMDCKey());
			}
		}
	}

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
