package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * Shuts down an agent's system after waitSeconds.
 */
public class Shutdown {

	public Shutdown(String agent, int waitSeconds) throws IOException {
		Properties body = new Properties();
		body.setProperty("power.waitSeconds", "" + waitSeconds);
		SmcpRequest.send(agent, SmcpPacket.SHUTDOWN, body);
	}
}
