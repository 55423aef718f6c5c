package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.Properties;

/**
 * The health of the system an agent runs on: its GUID, name and six health codes.
 */
public class LocalSystem extends AgentData {

	private byte[] guid;

	public LocalSystem(String agent) throws IOException {
		super(new Properties(), null, "health.");
		DatagramSocket socket = new DatagramSocket();
		try {
			SmcpPacket answer = SmcpRequest.send(socket, agent, SmcpPacket.GET_HEALTH, new Properties());
			guid = answer.getGuidBytes();
			data = answer.getBody();
		} finally {
			socket.close();
		}
	}

	public byte[] getGuid() {
		return guid;
	}

	public String getSystemName() {
		return text("systemName");
	}

	public byte getSystemStatus() {
		return (byte) number("systemStatus");
	}

	public byte getSubsystemStatus() {
		return (byte) number("subsystemStatus");
	}

	public byte getServerboardStatus() {
		return (byte) number("serverboardStatus");
	}

	public byte getNetworkStatus() {
		return (byte) number("networkStatus");
	}

	public byte getStorageStatus() {
		return (byte) number("storageStatus");
	}

	public byte getSoftwareStatus() {
		return (byte) number("softwareStatus");
	}
}
