package com.seltelin.amt;

import java.io.Serializable;

/**
 * A managed system's Intel AMT firmware: its version as the agent reports
 * it, and the address and credentials to reach it (a sticky address is one
 * set by hand that the agent's reports do not replace).
 */
@SuppressWarnings("serial")
public class AmtFirmware implements Serializable {

	private String version;
	private String ipAddress = "";
	private boolean stickyIP;
	private String userName = "";
	private String password = "";

	public AmtFirmware(String version) {
		this.version = version;
	}

	public String getVersion() { return version; }
	public String getIPAddress() { return ipAddress; }
	public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
	public boolean isStickyIP() { return stickyIP; }
	public void setIPStickiness(boolean stickyIP) { this.stickyIP = stickyIP; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
}
