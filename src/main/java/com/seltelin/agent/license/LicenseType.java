package com.seltelin.agent.license;

/**
 * The kinds of agent licence, as LicenseData.getType() returns them.
 */
public class LicenseType {

	public static final int UNKNOWN = 0;
	public static final int EVALUATION = 1;
	public static final int RENTAL = 2;
	public static final int PERPETUAL = 3;
}
