package com.seltelin.agent;

import java.util.Properties;

/**
 * One USB port or device of a system.
 */
public class UsbDevice extends AgentData {

	UsbDevice(Properties data, String prefix) {
		super(data, null, prefix);
	}

	public String getDescription() {
		return text("description");
	}
}
