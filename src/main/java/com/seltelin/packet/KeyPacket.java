package com.seltelin.packet;

import com.seltelin.amt.AmtFirmware;
import com.seltelin.ipmi.Bmc;

import java.net.DatagramPacket;

/**
 * An agent's key packet: the system's location, function, OS and power
 * state, and its BMC (bmc.*) and AMT firmware (amt.*) when it has them.
 */
public class KeyPacket extends SmcpPacket {

	private static final String[] BMC_KEYS = { "manufacturerId", "productId", "deviceId", "deviceRevision",
			"firmwareMajor", "firmwareMinor", "ipmiVersion", "lanChannel" };

	private Bmc bmc;
	private AmtFirmware amtFirmware;
	private int powerState;

	public KeyPacket(DatagramPacket datagram) throws MalformedPacketException {
		super(datagram);
		try {
			powerState = Integer.parseInt(body.getProperty("power.state", "0"));
			if (body.getProperty("bmc.manufacturerId") != null) {
				int[] id = new int[BMC_KEYS.length];
				for (int i = 0; i < id.length; i++) {
					id[i] = Integer.parseInt(body.getProperty("bmc." + BMC_KEYS[i], "0"));
				}
				bmc = new Bmc(id[0], id[1], id[2], id[3], id[4], id[5], id[6], id[7], "", "",
						body.getProperty("bmc.ipAddress", ""));
			}
		} catch (NumberFormatException e) {
			throw new MalformedPacketException("Bad key packet number: " + e.getMessage());
		}
		if (body.getProperty("amt.version") != null) {
			amtFirmware = new AmtFirmware();
		}
	}

	public String getLocation() { return body.getProperty("system.location", ""); }
	public String getFunction() { return body.getProperty("system.function", ""); }
	public String getSystemOs() { return body.getProperty("system.osVersion", ""); }
	public int getPowerState() { return powerState; }
	/** The BMC the agent reports (no credentials), or null. */
	public Bmc getBmc() { return bmc; }
	/** The AMT firmware the agent reports, or null. */
	public AmtFirmware getAmtFirmware() { return amtFirmware; }
}
