package com.seltelin.agent;

import java.util.Properties;

/** A redundancy sensor (resource type 9, power unit): reading 0 redundant, 1 redundancy lost. */
public class RedundancySensor extends Sensor {

	RedundancySensor(Properties p, String prefix) {
		super(p, prefix);
	}
}
