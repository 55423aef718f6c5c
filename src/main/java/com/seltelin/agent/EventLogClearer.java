package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;

/**
 * Clears the system event log of an agent's system.
 */
public class EventLogClearer {

	public EventLogClearer(String agent) throws IOException {
		SmcpRequest.send(agent, SmcpPacket.CLEAR_SEL);
	}
}
