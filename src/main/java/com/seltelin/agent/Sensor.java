package com.seltelin.agent;

import java.util.Properties;

/** A hardware sensor (temperature in °C, voltage in mV, fan in RPM) with its thresholds and reading. */
public class Sensor extends AlertItem {

	Sensor(Properties p, String prefix) {
		super(p, prefix);
	}

	public String getDescription() {
		return text("description");
	}

	/**
	 * Value i, or null when the sensor has none: 0-2 lower non-critical, critical, non-recoverable
	 * thresholds, 3-5 the upper ones, 6 nominal, 7 the current reading.
	 */
	public Integer getValue(int i) {
		return data.getProperty(prefix + "value." + i) == null ? null : Integer.valueOf(number("value." + i));
	}
}
