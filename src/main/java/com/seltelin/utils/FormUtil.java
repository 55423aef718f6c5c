package com.seltelin.utils;

/** Helpers for the web console's forms. */
public class FormUtil {

	/** True for a dotted-quad IPv4 address: four decimal numbers 0 to 255. */
	public static boolean isValidIpAddress(String address) {
		if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return false;
		}
		String[] parts = address.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			if (Integer.parseInt(parts[i]) > 255) {
				return false;
			}
		}
		return true;
	}
}
