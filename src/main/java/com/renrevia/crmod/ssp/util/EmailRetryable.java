package com.renrevia.crmod.ssp.util;

/**
 * Interface used for any retryable actions that contain email based actions.
 * 
 */
public interface EmailRetryable extends Retryable {

	/**
	 * Not executed by RetryableRunner.run, which runs WSRetryable items only.
	 */
	@Override
	public void run(RetryableRunner runner) throws Exception;

}
