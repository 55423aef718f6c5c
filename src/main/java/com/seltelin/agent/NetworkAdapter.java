package com.seltelin.agent;

import java.util.ArrayList;
import java.util.Properties;

/** A network adapter (resource type 1792) with its addresses and traffic. */
public class NetworkAdapter extends AlertItem {

	private int operStatus;
	private boolean dhcp;
	private int speed;
	private long inBytes;
	private long outBytes;
	private int inUtilization;
	private int outUtilization;
	private String adapterDescription;
	private String macAddress;
	private ArrayList ipv4Addresses;
	private ArrayList gatewayAddresses;
	private ArrayList dhcpAddresses;
	private ArrayList dnsAddresses;

	NetworkAdapter(Properties p, String prefix, int agentVersion) {
		super(p, prefix, agentVersion);
		operStatus = number("operStatus");
		dhcp = flag("dhcp");
		speed = number("speed");
		inBytes = longNumber("inBytes");
		outBytes = longNumber("outBytes");
		inUtilization = number("inUtilization");
		outUtilization = number("outUtilization");
		adapterDescription = text("adapterDescription");
		macAddress = text("macAddress");
		ipv4Addresses = NetworkAddress.list(this, "ipv4Addresses");
		gatewayAddresses = NetworkAddress.list(this, "gatewayAddresses");
		dhcpAddresses = NetworkAddress.list(this, "dhcpAddresses");
		dnsAddresses = NetworkAddress.list(this, "dnsAddresses");
	}

	/** Connection status as IF-MIB ifOperStatus: 1 up, 2 down. */
	public int getOperStatus() {
		return operStatus;
	}

	public boolean isDhcp() {
		return dhcp;
	}

	/** Speed in Mbit/s. */
	public int getSpeed() {
		return speed;
	}

	public long getInBytes() {
		return inBytes;
	}

	public long getOutBytes() {
		return outBytes;
	}

	/** Receive utilization in percent. */
	public int getInUtilization() {
		return inUtilization;
	}

	/** Send utilization in percent. */
	public int getOutUtilization() {
		return outUtilization;
	}

	public String getAdapterDescription() {
		return adapterDescription;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public ArrayList getIpv4Addresses() {
		return ipv4Addresses;
	}

	public ArrayList getGatewayAddresses() {
		return gatewayAddresses;
	}

	/** The DHCP servers. */
	public ArrayList getDhcpAddresses() {
		return dhcpAddresses;
	}

	public ArrayList getDnsAddresses() {
		return dnsAddresses;
	}
}
