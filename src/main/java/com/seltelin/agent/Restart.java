package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * Restarts an agent's system after waitSeconds.
 */
public class Restart {

	public Restart(String agent, int waitSeconds) throws IOException {
		Properties body = new Properties();
		body.setProperty("power.waitSeconds", "" + waitSeconds);
		SmcpRequest.send(agent, SmcpPacket.RESTART, body);
	}
}
