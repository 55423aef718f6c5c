package com.seltelin.agent;

import java.util.Properties;

/** An IPv4 address of a network adapter with its mask ("" when it has none). */
public class NetworkAddress extends AgentData {

	NetworkAddress(Properties p, String prefix) {
		super(p, null, prefix);
	}

	public String getAddress() {
		return text("address");
	}

	public String getMask() {
		return text("mask");
	}
}
