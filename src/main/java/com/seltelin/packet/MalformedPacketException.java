package com.seltelin.packet;

/**
 * Thrown for a datagram that is not an SMCP message.
 */
@SuppressWarnings("serial")
public class MalformedPacketException extends Exception {

	public MalformedPacketException(String message) {
		super(message);
	}
}
