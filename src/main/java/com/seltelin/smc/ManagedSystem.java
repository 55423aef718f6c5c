package com.seltelin.smc;

import com.seltelin.amt.AmtFirmware;
import com.seltelin.ipmi.Bmc;
import com.seltelin.utils.AddressFormat;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One system the SMC manages, as its agent's health and key packets describe it.
 */
@SuppressWarnings("serial")
public class ManagedSystem implements Serializable {

	private int systemType;
	private String guid = "";
	private String ipAddress = "";
	private String systemName = "";
	private byte systemStatus;
	private byte subsystemStatus;
	private byte serverboardStatus;
	private byte softwareStatus;
	private byte networkStatus;
	private byte storageStatus;
	private String function = "";
	private String systemOs = "";
	private String location = "";
	private int powerState;
	private Bmc bmc;
	private AmtFirmware amtFirmware;

	/** systemType: 1 server, 2 desktop, 3 notebook, 4 appliance. */
	public ManagedSystem(int systemType) {
		this.systemType = systemType;
	}

	public int getSystemType() { return systemType; }
	public boolean isServer() { return systemType == 1; }
	public boolean isDesktop() { return systemType == 2; }
	public boolean isNotebook() { return systemType == 3; }
	public boolean isAppliance() { return systemType == 4; }

	public String getGuid() { return guid; }
	public void setGuid(String guid) { this.guid = guid; }
	public String getIpAddress() { return ipAddress; }
	public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
	public String getSystemName() { return systemName; }
	public void setSystemName(String systemName) { this.systemName = systemName; }

	public byte getSystemStatus() { return systemStatus; }
	public void setSystemStatus(byte status) { this.systemStatus = status; }
	public byte getSubsystemStatus() { return subsystemStatus; }
	public void setSubsystemStatus(byte status) { this.subsystemStatus = status; }
	public byte getServerboardStatus() { return serverboardStatus; }
	public void setServerboardStatus(byte status) { this.serverboardStatus = status; }
	public byte getSoftwareStatus() { return softwareStatus; }
	public void setSoftwareStatus(byte status) { this.softwareStatus = status; }
	public byte getNetworkStatus() { return networkStatus; }
	public void setNetworkStatus(byte status) { this.networkStatus = status; }
	public byte getStorageStatus() { return storageStatus; }
	public void setStorageStatus(byte status) { this.storageStatus = status; }

	public String getFunction() { return function; }
	public void setFunction(String function) { this.function = function; }
	public String getSystemOs() { return systemOs; }
	public void setSystemOs(String systemOs) { this.systemOs = systemOs; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
	public int getPowerState() { return powerState; }
	public void setPowerState(int powerState) { this.powerState = powerState; }
	public Bmc getBmc() { return bmc; }
	public void setBmc(Bmc bmc) { this.bmc = bmc; }
	public AmtFirmware getAmtFirmware() { return amtFirmware; }
	public void setAmtFirmware(AmtFirmware amtFirmware) { this.amtFirmware = amtFirmware; }

	/** Orders systems by IP address, numerically. */
	public static class GroupSelector implements Comparator, Serializable {
		public int compare(Object a, Object b) {
			return Integer.compareUnsigned(AddressFormat.toInt(((ManagedSystem) a).getIpAddress()), AddressFormat.toInt(((ManagedSystem) b).getIpAddress()));
		}
	}

	/** Orders systems by name, ignoring case. */
	public static class HostnameComparator implements Comparator, Serializable {
		public int compare(Object a, Object b) {
			return ((ManagedSystem) a).getSystemName().compareToIgnoreCase(((ManagedSystem) b).getSystemName());
		}
	}
}
