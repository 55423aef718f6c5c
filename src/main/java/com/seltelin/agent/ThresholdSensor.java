package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/**
 * A utilization reading in percent: CPU (type 256), memory (512: instance 1 physical, 2 virtual)
 * or a memory item (513).
 */
public class ThresholdSensor extends AlertItem {

	private String description;
	private int value;

	ThresholdSensor(Properties p, String prefix, int agentVersion) {
		super(p, prefix, agentVersion);
		description = text(p, prefix + "description");
		value = number(p, prefix + "value");
	}

	public String getDescription() {
		return description;
	}

	public int getValue() {
		return value;
	}
}
