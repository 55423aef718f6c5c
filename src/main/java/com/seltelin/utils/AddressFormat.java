package com.seltelin.utils;

/** Formats IPv4 addresses held as int. */
public class AddressFormat {

	/** The dotted-quad text of an address whose first octet is the high byte. */
	public static String toIpString(int address) {
		return (address >>> 24) + "." + (address >>> 16 & 0xff) + "." + (address >>> 8 & 0xff) + "." + (address & 0xff);
	}
}
