package com.seltelin.agent;

import java.util.Properties;

/** A two-state sensor (resource type 5, chassis intrusion): reading 0 closed, 1 open; re-armed with ChassisReset. */
public class BinarySensor extends Sensor {

	BinarySensor(Properties p, String prefix) {
		super(p, prefix);
	}
}
