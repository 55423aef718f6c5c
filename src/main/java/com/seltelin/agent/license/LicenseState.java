package com.seltelin.agent.license;

/**
 * The states of an agent licence, as LicenseData.getState() returns them.
 */
public class LicenseState {

	public static final int UNKNOWN = 0;
	public static final int NONE = 1;
	public static final int EXPIRED = 2;
	public static final int TIME_LIMITED = 3;
	public static final int ENABLED = 4;
}
