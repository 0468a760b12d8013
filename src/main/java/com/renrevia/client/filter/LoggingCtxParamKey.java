package com.renrevia.client.filter;

/**
 * Represents a Key in the Logging context (MDC). All keys and their required
 * values are defined here.
 
 *
 */
public enum LoggingCtxParamKey {

    /* To add new values to the MDC add the values here and make ensure the
     * implementing MDC filter is modified to populate the new values.
     */

    /**
     * The logging context parameter used to store the HTTP session id.
     */
    SESSION_ID("sessionId"),

    /**
     * The logging context parameter used to store the IQ session id.
     */
    IQ_SESSION_ID("iqSessionId"),

    /**
     * The logging context parameter used to store the request id.
     */
    REQUEST_ID("requestId"),

    /**
     * The logging context parameter used to store the request page.
     */
    REQUEST_PAGE("requestPage"),

    /**
     * The logging context parameter used to store the username (empty for first
     * call).
     */
    USER_NAME("userName");

    private String logParam;

    /**
     * Each key maps to the MDC name passed here.
     */
    private LoggingCtxParamKey(String logParam) {
        this.logParam=logParam;
    }

    /**
     * Return the value of the MDC key
     *
     * @return the MDC key
     */
    public String getMDCKey() {
        return logParam;
    }
}
