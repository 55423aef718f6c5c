package com.seltelin.ipmi;

import java.io.Serializable;

/**
 * A managed system's BMC: its identity as the agent reports it (the fields
 * of IPMI Get Device ID and the BMC's LAN channel) and how to reach it over
 * IPMI LAN.
 */
public class Bmc implements Serializable {

	private int manufacturerId;
	private int productId;
	private int deviceId;
	private int deviceRevision;
	private int firmwareMajor;
	private int firmwareMinor;
	private int ipmiVersion;
	private int lanChannel;
	private String userName;
	private String password;
	private String ipAddress;

	public Bmc(int manufacturerId, int productId, int deviceId, int deviceRevision, int firmwareMajor,
			int firmwareMinor, int ipmiVersion, int lanChannel, String userName, String password, String ipAddress) {
		this.manufacturerId = manufacturerId;
		this.productId = productId;
		this.deviceId = deviceId;
		this.deviceRevision = deviceRevision;
		this.firmwareMajor = firmwareMajor;
		this.firmwareMinor = firmwareMinor;
		this.ipmiVersion = ipmiVersion;
		this.lanChannel = lanChannel;
		this.userName = userName;
		this.password = password;
		this.ipAddress = ipAddress;
	}

	public int getManufacturerId() { return manufacturerId; }
	public int getProductId() { return productId; }
	public int getDeviceId() { return deviceId; }
	public int getDeviceRevision() { return deviceRevision; }
	public int getFirmwareMajor() { return firmwareMajor; }
	public int getFirmwareMinor() { return firmwareMinor; }
	public int getIpmiVersion() { return ipmiVersion; }
	public int getLanChannel() { return lanChannel; }

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getBMCIPAddress() { return ipAddress; }
	public void setBMCIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
}
