package com.seltelin.agent;

import java.util.ArrayList;
import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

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
		operStatus = number(p, prefix + "operStatus");
		dhcp = flag(p, prefix + "dhcp");
		speed = number(p, prefix + "speed");
		inBytes = size(p, prefix + "inBytes");
		outBytes = size(p, prefix + "outBytes");
		inUtilization = number(p, prefix + "inUtilization");
		outUtilization = number(p, prefix + "outUtilization");
		adapterDescription = text(p, prefix + "adapterDescription");
		macAddress = text(p, prefix + "macAddress");
		ipv4Addresses = NetworkAddress.list(p, prefix + "ipv4Addresses");
		gatewayAddresses = NetworkAddress.list(p, prefix + "gatewayAddresses");
		dhcpAddresses = NetworkAddress.list(p, prefix + "dhcpAddresses");
		dnsAddresses = NetworkAddress.list(p, prefix + "dnsAddresses");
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
