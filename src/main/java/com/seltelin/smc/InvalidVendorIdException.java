package com.seltelin.smc;

/**
 * Thrown for a GUID or SMCP message with another vendor id than this SMC's.
 */
@SuppressWarnings("serial")
public class InvalidVendorIdException extends SystemTypeException {

	public InvalidVendorIdException(int expected, int received) {
		super("expected " + expected + ", received " + received);
	}
}
