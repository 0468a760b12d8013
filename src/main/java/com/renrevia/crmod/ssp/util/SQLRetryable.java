package com.renrevia.crmod.ssp.util;

/**
 * Interface used for any retryable actions that contain SQL based actions.
 * 
 */
public interface SQLRetryable extends Retryable {

}
