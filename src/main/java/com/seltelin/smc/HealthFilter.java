package com.seltelin.smc;

import com.seltelin.health.HealthStatus;

/**
 * Names the health codes that the managed systems can be filtered by.
 */
public class HealthFilter {

	public static String toDisplay(int health) {
		return HealthStatus.getDescription(health);
	}
}
