package com.seltelin.health;

/** The text of a health code (6 normal, 9 warning, 12 critical, 15 non-recoverable, 0 unknown, 1 no contact, 3 not monitored). */
public class HealthStatus {

	public static String getDescription(int health) {
		switch (health) {
		case 6:
			return "Normal";
		case 9:
			return "Warning";
		case 12:
			return "Critical";
		case 15:
			return "Non-recoverable";
		case 1:
			return "No contact";
		case 3:
			return "Not monitored";
		default:
			return "Unknown";
		}
	}
}
