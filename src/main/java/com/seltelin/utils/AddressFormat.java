package com.seltelin.utils;

/** Converts IPv4 addresses between dotted-quad text and int. */
public class AddressFormat {

	/** The dotted-quad text of an address whose first octet is the high byte. */
	public static String toIpString(int address) {
		return (address >>> 24) + "." + (address >>> 16 & 0xff) + "." + (address >>> 8 & 0xff) + "." + (address & 0xff);
	}

	/** The int of a dotted-quad address, its first octet the high byte. */
	public static int toInt(String address) {
		String[] parts = address.split("\\.");
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = value << 8 | Integer.parseInt(parts[i]);
		}
		return value;
	}
}
