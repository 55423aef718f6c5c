package com.seltelin.smc;

/**
 * Thrown when a bulk-add job is started while another runs.
 */
@SuppressWarnings("serial")
public class JobAlreadyRunningException extends Exception {
}
