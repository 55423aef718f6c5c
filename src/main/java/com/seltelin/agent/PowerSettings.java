package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The power state and settings of an agent's system: battery, AC and DC timeouts
 * (seconds, 0 never) and scheduled operations; setters and save() write them.
 */
public class PowerSettings extends AgentData {

	// Battery flags, as Windows reports them
	private static final int BATTERY_HIGH = 1;
	private static final int BATTERY_LOW = 2;
	private static final int BATTERY_CRITICAL = 4;
	private static final int BATTERY_CHARGING = 8;
	private static final int NO_BATTERY = 128;

	private String agent;

	public PowerSettings(String agent) throws IOException {
		super(SmcpRequest.send(agent, SmcpPacket.GET_POWER_SETTINGS), new Properties(), "power.");
		this.agent = agent;
	}

	public int getAgentVersion() {
		return number("agentVersion");
	}

	public boolean isAcOn() {
		return flag("acOn");
	}

	/** Per cent, 255 unknown. */
	public int getBatteryCharge() {
		return number("batteryCharge");
	}

	/** Seconds left, -1 unknown. */
	public int getBatteryLifetime() {
		return number("batteryLifetime");
	}

	public int getBatteryFlags() {
		return number("batteryFlags");
	}

	public boolean isBatteryPresent() {
		return getBatteryFlags() != 255 && (getBatteryFlags() & NO_BATTERY) == 0;
	}

	public boolean isBatteryLow() {
		return isBatteryPresent() && (getBatteryFlags() & BATTERY_LOW) != 0;
	}

	public boolean isBatteryHigh() {
		return isBatteryPresent() && (getBatteryFlags() & BATTERY_HIGH) != 0;
	}

	public boolean isBatteryCharging() {
		return isBatteryPresent() && (getBatteryFlags() & BATTERY_CHARGING) != 0;
	}

	public boolean isBatteryCritical() {
		return isBatteryPresent() && (getBatteryFlags() & BATTERY_CRITICAL) != 0;
	}

	public int getAcSystemTimeout() {
		return number("acSystemTimeout");
	}

	public void setAcSystemTimeout(int seconds) {
		set("acSystemTimeout", seconds);
	}

	public int getAcDiskTimeout() {
		return number("acDiskTimeout");
	}

	public void setAcDiskTimeout(int seconds) {
		set("acDiskTimeout", seconds);
	}

	public int getAcVideoTimeout() {
		return number("acVideoTimeout");
	}

	public void setAcVideoTimeout(int seconds) {
		set("acVideoTimeout", seconds);
	}

	public int getAcHibernateTimeout() {
		return number("acHibernateTimeout");
	}

	public void setAcHibernateTimeout(int seconds) {
		set("acHibernateTimeout", seconds);
	}

	public int getDcSystemTimeout() {
		return number("dcSystemTimeout");
	}

	public void setDcSystemTimeout(int seconds) {
		set("dcSystemTimeout", seconds);
	}

	public int getDcDiskTimeout() {
		return number("dcDiskTimeout");
	}

	public void setDcDiskTimeout(int seconds) {
		set("dcDiskTimeout", seconds);
	}

	public int getDcVideoTimeout() {
		return number("dcVideoTimeout");
	}

	public void setDcVideoTimeout(int seconds) {
		set("dcVideoTimeout", seconds);
	}

	public int getDcHibernateTimeout() {
		return number("dcHibernateTimeout");
	}

	public void setDcHibernateTimeout(int seconds) {
		set("dcHibernateTimeout", seconds);
	}

	/** The scheduled operations; their setters take effect with save(). */
	public ArrayList getScheduledOperations() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < count("scheduledOperations"); i++) {
			list.add(new ScheduledOperation(data, changes, item("scheduledOperations", i)));
		}
		return list;
	}

	/** Writes the settings set since the read to the agent. */
	public void save() throws IOException {
		write(agent, SmcpPacket.SET_POWER_SETTINGS);
	}
}
