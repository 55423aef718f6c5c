package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;

/**
 * Makes an agent send a test notification (event sub class 16) to its targets.
 */
public class SensorResetter {

	public SensorResetter(String agent) throws IOException {
		SmcpRequest.send(agent, SmcpPacket.TEST_NOTIFICATION);
	}
}
