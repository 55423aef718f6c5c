package com.seltelin.smc;

/**
 * Thrown for a bulk-add range whose start and end do not make a range.
 */
@SuppressWarnings("serial")
public class InvalidIPAddressRangeException extends Exception {

	public InvalidIPAddressRangeException(String message) {
		super(message);
	}
}
