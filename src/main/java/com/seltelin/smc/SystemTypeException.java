package com.seltelin.smc;

/**
 * Thrown for a GUID or SMCP message from a kind of system this SMC does not manage.
 */
@SuppressWarnings("serial")
public class SystemTypeException extends Exception {

	private String localizedMessage;

	public SystemTypeException() {
	}

	public SystemTypeException(String message) {
		super(message);
	}

	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}

	public String getLocalizedMessage() {
		return localizedMessage != null ? localizedMessage : super.getLocalizedMessage();
	}
}
