/*
 * Runs a Retryable with retries only when it is a WSRetryable; other non-null kinds return without
 * running, and null raises CRMODException. Each failed attempt before the last sleeps and calls
 * reInitForRetry, and the final failure is rethrown, wrapped in CRMODException unless it already
 * is one.
 */
package com.renrevia.crmod.ssp.util;

import com.renrevia.crmod.ssp.exception.CRMODException;

import org.apache.log4j.Logger;

/**
 * A utility class used to run a retryable command. If the action fails, it will
 * retry for 3 tries before giving up as a hard fail.
 * 
 */
public class RetryableRunner {

	private static Logger logger = Logger.getLogger(RetryableRunner.class);

	public RetryableRunner() {
	}

	public void run(Retryable item) throws CRMODException {
		logger.debug("Attempting to run WS call: " + item);
		// Any non-null item passes the Retryable test, so the WSRetryable check alone decides
		// whether anything runs.
		if (item != null && item instanceof Retryable) {
			if (item instanceof WSRetryable) {
				runWS((WSRetryable) item);
			}
		} else if (item == null) {
			logger.debug("WS Call item cannot be null");
			throw new CRMODException(
					"Invalid use of Retryable Runner. Parameter of type Retryable cannot be null and must be sub-interface of Retryable.");
		}

	}

	protected void runWS(WSRetryable item) throws CRMODException {
		boolean hasException = false;
		int retryCount = 0;
	
		do {
			hasException = false;
			try {
				long startTime = System.currentTimeMillis();
				logger.debug("Executing WS Call: " + item);
				item.run(this);
				long endTime = System.currentTimeMillis();
				logger.debug("WS Call took: " + (endTime - startTime) + " ms");
				return;
			} catch (CRMODException te) {
				logger.error("CRMODException while performing the WS Call", te);
				hasException = true;
				// With OD_RETRY_COUNT 3, failures at retryCount 0 and 1 lead to another attempt
				// and a failure at 2 is thrown.
				if (retryCount >= (SSPConstants.OD_RETRY_COUNT - 1)) {
					throw te;
				}
			} catch (Exception e) {
				logger.error("Generic Exception while peforming the WS call",
						e);
				hasException = true;
				if (retryCount >= (SSPConstants.OD_RETRY_COUNT - 1)) {
					throw new CRMODException(e);
				}
			} finally {
				// Runs after success and throws too; the condition limits sleep and reset to
				// failures that another attempt follows.
				retryCount++;
				if (hasException && retryCount < SSPConstants.OD_RETRY_COUNT) {
					CommonUtil.sleepWOException();
					item.reInitForRetry();
				}
			}
		} while (hasException && retryCount < SSPConstants.OD_RETRY_COUNT);
		throw new CRMODException(
				"Exception occured when performing the Webservice Call");
	}

}
