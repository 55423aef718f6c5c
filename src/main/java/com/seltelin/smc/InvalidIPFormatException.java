package com.seltelin.smc;

/**
 * Thrown for an IP address, subnet mask or MAC address that cannot be read.
 */
@SuppressWarnings("serial")
public class InvalidIPFormatException extends Exception {

	public InvalidIPFormatException(String message) {
		super(message);
	}
}
