package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * The state of an agent's system event log (times in ms since 1970, free space in bytes).
 */
public class SelInfo extends AgentData {

	public SelInfo(String agent) throws IOException {
		super(SmcpRequest.send(agent, SmcpPacket.GET_SEL_INFO), null, "sel.");
	}

	public long getLastAdditionTimestamp() {
		return longNumber("lastAdditionTimestamp");
	}

	public long getLastEraseTimestamp() {
		return longNumber("lastEraseTimestamp");
	}

	public int getEntryCount() {
		return number("entryCount");
	}

	public int getFreeSpace() {
		return number("freeSpace");
	}

	public int getMajorVersion() {
		return number("majorVersion");
	}

	public int getMinorVersion() {
		return number("minorVersion");
	}

	public String getVersionString() {
		return text("versionString");
	}

	public int getOperations() {
		return number("operations");
	}
}
