package com.seltelin.agent;

import java.util.ArrayList;
import java.util.Properties;

/** A network adapter (resource type 1792) with its addresses and traffic. */
public class NetworkAdapter extends AlertItem {

	NetworkAdapter(Properties p, String prefix) {
		super(p, prefix);
	}

	private ArrayList addresses(String list) {
		ArrayList addresses = new ArrayList();
		for (int i = 0; i < count(list); i++) {
			addresses.add(new NetworkAddress(data, item(list, i)));
		}
		return addresses;
	}

	/** Connection status as IF-MIB ifOperStatus: 1 up, 2 down. */
	public int getOperStatus() {
		return number("operStatus");
	}

	public boolean isDhcp() {
		return flag("dhcp");
	}

	/** Speed in Mbit/s. */
	public int getSpeed() {
		return number("speed");
	}

	public long getInBytes() {
		return longNumber("inBytes");
	}

	public long getOutBytes() {
		return longNumber("outBytes");
	}

	/** Receive utilization in percent. */
	public int getInUtilization() {
		return number("inUtilization");
	}

	/** Send utilization in percent. */
	public int getOutUtilization() {
		return number("outUtilization");
	}

	public String getAdapterDescription() {
		return text("adapterDescription");
	}

	public String getMacAddress() {
		return text("macAddress");
	}

	public ArrayList getIpv4Addresses() {
		return addresses("ipv4Addresses");
	}

	public ArrayList getGatewayAddresses() {
		return addresses("gatewayAddresses");
	}

	/** The DHCP servers. */
	public ArrayList getDhcpAddresses() {
		return addresses("dhcpAddresses");
	}

	public ArrayList getDnsAddresses() {
		return addresses("dnsAddresses");
	}
}
