package com.seltelin.agent;

import java.util.Properties;

/**
 * One serial port of a system.
 */
public class SerialPort extends AgentData {

	SerialPort(Properties data, String prefix) {
		super(data, null, prefix);
	}

	public String getName() {
		return text("name");
	}

	public int getMaxBaud() {
		return number("maxBaud");
	}
}
