/*
 * Marks the only Retryable kind that RetryableRunner executes, with retries.
 */
package com.renrevia.crmod.ssp.util;

public interface WSRetryable extends Retryable {

}
