package com.seltelin.amt;

import java.io.Serializable;

/**
 * A managed system's Intel AMT firmware, as its agent reports it: the
 * address and credentials to reach it (a sticky address is one set by hand
 * that the agent's reports do not replace).
 */
@SuppressWarnings("serial")
public class AmtFirmware implements Serializable {

	private String ipAddress = "";
	private boolean stickyIP;
	private String userName = "";
	private String password = "";

	public String getIPAddress() { return ipAddress; }
	public void setIPAddress(String ipAddress) { this.ipAddress = ipAddress; }
	public boolean isStickyIP() { return stickyIP; }
	public void setIPStickiness(boolean stickyIP) { this.stickyIP = stickyIP; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
}
