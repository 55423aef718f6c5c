package com.seltelin.packet;

import java.net.DatagramPacket;

/**
 * An agent's health packet: the system's name and its six health codes
 * (body keys health.*).
 */
public class HealthPacket extends SmcpPacket {

	private String systemName;
	private byte systemStatus;
	private byte subsystemStatus;
	private byte serverboardStatus;
	private byte softwareStatus;
	private byte networkStatus;
	private byte storageStatus;

	public HealthPacket(DatagramPacket datagram) throws MalformedPacketException {
		super(datagram);
		systemName = body.getProperty("health.systemName", "");
		try {
			systemStatus = status("systemStatus");
			subsystemStatus = status("subsystemStatus");
			serverboardStatus = status("serverboardStatus");
			softwareStatus = status("softwareStatus");
			networkStatus = status("networkStatus");
			storageStatus = status("storageStatus");
		} catch (NumberFormatException e) {
			throw new MalformedPacketException("Bad health code: " + e.getMessage());
		}
	}

	private byte status(String field) {
		return Byte.parseByte(body.getProperty("health." + field, "0"));
	}

	public String getSystemName() { return systemName; }
	public byte getSystemStatus() { return systemStatus; }
	public byte getSubsystemStatus() { return subsystemStatus; }
	public byte getServerboardStatus() { return serverboardStatus; }
	public byte getSoftwareStatus() { return softwareStatus; }
	public byte getNetworkStatus() { return networkStatus; }
	public byte getStorageStatus() { return storageStatus; }
}
