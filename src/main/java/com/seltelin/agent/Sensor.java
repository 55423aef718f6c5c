package com.seltelin.agent;

import java.util.Properties;

/** A hardware sensor (temperature in °C, voltage in mV, fan in RPM) with its thresholds and reading. */
public class Sensor extends AlertItem {

	private String description;
	private Integer[] values = new Integer[8];

	Sensor(Properties p, String prefix, int agentVersion) {
		super(p, prefix, agentVersion);
		description = text("description");
		for (int i = 0; i < values.length; i++) {
			if (p.getProperty(prefix + "value." + i) != null) {
				values[i] = Integer.valueOf(number("value." + i));
			}
		}
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Value i, or null when the sensor has none: 0-2 lower non-critical, critical, non-recoverable
	 * thresholds, 3-5 the upper ones, 6 nominal, 7 the current reading.
	 */
	public Integer getValue(int i) {
		return i >= 0 && i < values.length ? values[i] : null;
	}
}
