package com.seltelin.agent;

import java.util.Properties;

/**
 * One record of an agent's system event log (timestamp in ms since 1970).
 */
public class SelRecord extends AgentData {

	SelRecord(Properties data, String prefix) {
		super(data, null, prefix);
	}

	public int getId() {
		return number("id");
	}

	public int getType() {
		return number("type");
	}

	public long getTimestamp() {
		return longNumber("timestamp");
	}

	public int getGeneratorId() {
		return number("generatorId");
	}

	public int getRevision() {
		return number("revision");
	}

	public int getSensorType() {
		return number("sensorType");
	}

	public int getSensorNumber() {
		return number("sensorNumber");
	}

	public int getEventDirection() {
		return number("eventDirection");
	}

	public String getSensorDescription() {
		return text("sensorDescription");
	}
}
