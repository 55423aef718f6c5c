package com.seltelin.agent;

import java.util.ArrayList;
import java.util.Properties;

/** An IPv4 address of a network adapter with its mask ("" when it has none). */
public class NetworkAddress extends AgentData {

	private String address;
	private String mask;

	NetworkAddress(Properties p, String prefix) {
		super(p, null, prefix);
		address = text("address");
		mask = text("mask");
	}

	/** The addresses of a list of d. */
	static ArrayList list(AgentData d, String list) {
		ArrayList addresses = new ArrayList();
		for (int i = 0; i < d.count(list); i++) {
			addresses.add(new NetworkAddress(d.data, d.item(list, i)));
		}
		return addresses;
	}

	public String getAddress() {
		return address;
	}

	public String getMask() {
		return mask;
	}
}
