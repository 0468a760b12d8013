package com.renrevia.crmod.ssp.util;

/**
 * Base interface for all retryable actions.
 * 
 */
public interface Retryable {

	/**
	 * Called by RetryableRunner after the pause and before the next attempt; must reset any state
	 * a failed attempt left behind.
	 */
	public void reInitForRetry();

	public void run(RetryableRunner runner) throws Exception;
}
