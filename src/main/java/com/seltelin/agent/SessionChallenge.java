package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Properties;

/**
 * Asks an agent for a session challenge; the socket used stays open for the caller.
 */
public class SessionChallenge extends AgentData {

	private DatagramSocket socket;

	public SessionChallenge(String agent) throws IOException {
		super(new Properties(), null, "session.");
		socket = new DatagramSocket();
		try {
			data = SmcpRequest.send(socket, agent, SmcpPacket.SESSION_CHALLENGE, new Properties()).getBody();
		} catch (IOException e) {
			socket.close();
			throw e;
		}
	}

	public int getAgentVersion() {
		return number("agentVersion");
	}

	public int getStatus() {
		return number("status");
	}

	public int getSessionId() {
		return number("sessionId");
	}

	public int getSequenceNumber() {
		return number("sequenceNumber");
	}

	public byte[] getChallenge() {
		return HexFormat.of().parseHex(text("challenge"));
	}

	public DatagramSocket getSocket() {
		return socket;
	}

	/** Session id (4 bytes), sequence number (2 bytes), then the MD5 digest of the challenge (16 bytes), big-endian. */
	public byte[] getSessionHeader() {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(getChallenge());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage());
		}
		return ByteBuffer.allocate(22).putInt(getSessionId()).putShort((short) getSequenceNumber()).put(digest).array();
	}
}
