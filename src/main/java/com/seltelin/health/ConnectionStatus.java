package com.seltelin.health;

/** The text of a network adapter's operational status (ifOperStatus: 1 up, 2 down, 3 testing, 5 dormant, 6 not present, 7 lower layer down). */
public class ConnectionStatus {

	public static String describe(int operStatus) {
		switch (operStatus) {
		case 1:
			return "Connected";
		case 2:
			return "Disconnected";
		case 3:
			return "Testing";
		case 5:
			return "Dormant";
		case 6:
			return "Not present";
		case 7:
			return "Lower layer down";
		default:
			return "Unknown";
		}
	}
}
