package com.seltelin.ipmi;

import java.io.Serializable;

/**
 * A managed system's BMC and how to reach it over IPMI LAN.
 */
public class Bmc implements Serializable {

	private String userName;
	private String password;
	private String ipAddress;

	/**
	 * The first eight, the BMC's identity as the agent reports it (the fields of IPMI Get Device ID
	 * and the BMC's LAN channel), are not kept: nothing reads them.
	 */
	public Bmc(int manufacturerId, int productId, int deviceId, int deviceRevision, int firmwareMajor,
			int firmwareMinor, int ipmiVersion, int lanChannel, String userName, String password, String ipAddress) {
		this.userName = userName;
		this.password = password;
		this.ipAddress = ipAddress;
	}

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getBMCIPAddress() { return ipAddress; }
	public void setBMCIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
}
