package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;

/** Restores the agent's sensor and resource thresholds to their defaults. */
public class ThresholdRestorer {

	public ThresholdRestorer(String agent) throws IOException {
		SmcpRequest.send(agent, SmcpPacket.RESTORE_THRESHOLDS);
	}
}
