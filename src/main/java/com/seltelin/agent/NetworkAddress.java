package com.seltelin.agent;

import java.util.ArrayList;
import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** An IPv4 address of a network adapter with its mask ("" when it has none). */
public class NetworkAddress {

	private String address;
	private String mask;

	NetworkAddress(Properties p, String prefix) {
		address = text(p, prefix + "address");
		mask = text(p, prefix + "mask");
	}

	/** The addresses of the list at prefix. */
	static ArrayList list(Properties p, String list) {
		ArrayList addresses = new ArrayList();
		for (int i = 0; i < count(p, list); i++) {
			addresses.add(new NetworkAddress(p, list + "." + i + "."));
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
