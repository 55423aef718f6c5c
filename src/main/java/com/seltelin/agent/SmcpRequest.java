package com.seltelin.agent;

import com.seltelin.packet.MalformedPacketException;
import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Properties;

/**
 * Sends one SMCP request to the agent on UDP 3896 and waits 3 s for its
 * response. PortUnreachableException and SocketTimeoutException reach the
 * caller unchanged; an error status throws an IOException with its text.
 * Public only for com.seltelin.agent.license.LicenseData.
 */
public class SmcpRequest {

	private static final int AGENT_PORT = 3896;
	private static final int TIMEOUT = 3000;

	private static int sequence;

	public static Properties send(String agent, int type, Properties body) throws IOException {
		DatagramSocket socket = new DatagramSocket();
		try {
			return send(socket, agent, type, body).getBody();
		} finally {
			socket.close();
		}
	}

	public static Properties send(String agent, int type) throws IOException {
		return send(agent, type, new Properties());
	}

	private static synchronized int nextSequence() {
		sequence = (sequence + 1) & 0xffff;
		return sequence;
	}

	static SmcpPacket send(DatagramSocket socket, String agent, int type, Properties body) throws IOException {
		socket.connect(InetAddress.getByName(agent), AGENT_PORT);
		socket.setSoTimeout(TIMEOUT);
		byte[] data = new SmcpPacket(type, 0, nextSequence(), new byte[16], body).getMessage();
		socket.send(new DatagramPacket(data, data.length));
		byte[] buffer = new byte[65507];
		DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
		socket.receive(answer);
		SmcpPacket response;
		try {
			response = new SmcpPacket(answer);
		} catch (MalformedPacketException e) {
			throw new IOException(e.getMessage());
		}
		if (response.getStatus() != 0) {
			throw new IOException(response.getBody().getProperty("error"));
		}
		return response;
	}
}
