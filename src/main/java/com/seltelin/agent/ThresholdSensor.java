package com.seltelin.agent;

import java.util.Properties;

/**
 * A utilization reading in percent: CPU (type 256), memory (512: instance 1 physical, 2 virtual)
 * or a memory item (513).
 */
public class ThresholdSensor extends AlertItem {

	private String description;
	private int value;

	ThresholdSensor(Properties p, String prefix, int agentVersion) {
		super(p, prefix, agentVersion);
		description = text("description");
		value = number("value");
	}

	public String getDescription() {
		return description;
	}

	public int getValue() {
		return value;
	}
}
