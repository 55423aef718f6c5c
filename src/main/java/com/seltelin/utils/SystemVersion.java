package com.seltelin.utils;

/**
 * The SMCP version this build speaks.
 */
public class SystemVersion {

	private static final int VERSION_NUMBER = 3;

	public int getVersionNumber() {
		return VERSION_NUMBER;
	}

	public static String getApiVersion() {
		return VERSION_NUMBER + ".0";
	}
}
