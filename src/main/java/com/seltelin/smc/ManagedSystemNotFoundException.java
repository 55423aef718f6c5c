package com.seltelin.smc;

/**
 * Thrown when no managed system has the GUID given.
 */
@SuppressWarnings("serial")
public class ManagedSystemNotFoundException extends Exception {

	public ManagedSystemNotFoundException(String message) {
		super(message);
	}
}
