package com.seltelin.agent;

import java.util.Properties;

/**
 * A utilization reading in percent: CPU (type 256), memory (512: instance 1 physical, 2 virtual)
 * or a memory item (513).
 */
public class ThresholdSensor extends AlertItem {

	ThresholdSensor(Properties p, String prefix) {
		super(p, prefix);
	}

	public String getDescription() {
		return text("description");
	}

	public int getValue() {
		return number("value");
	}
}
