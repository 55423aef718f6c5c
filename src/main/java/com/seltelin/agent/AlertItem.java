package com.seltelin.agent;

import java.util.Properties;

/**
 * A resource group or one instance of it (a sensor, a disk, an adapter, …): its alert settings and health;
 * instance id and status are an instance's.
 */
public class AlertItem extends AgentData {

	AlertItem(Properties p, String prefix) {
		super(p, null, prefix);
	}

	/** Writes the threshold and alert settings at prefix. */
	void write(Properties body, String prefix) {
		body.setProperty(prefix + "threshold", "" + getThreshold());
		body.setProperty(prefix + "warningAlerts", "" + getWarningAlerts());
		body.setProperty(prefix + "criticalAlerts", "" + getCriticalAlerts());
		body.setProperty(prefix + "samplePeriod", "" + getSamplePeriod());
		body.setProperty(prefix + "resetPeriod", "" + getResetPeriod());
	}

	public int getInstanceId() {
		return number("instanceId");
	}

	public int getStatus() {
		return number("status");
	}

	public int getThreshold() {
		return number("threshold");
	}

	public boolean getWarningAlerts() {
		return flag("warningAlerts");
	}

	public boolean getCriticalAlerts() {
		return flag("criticalAlerts");
	}

	/** Sample period in hours. */
	public int getSamplePeriod() {
		return number("samplePeriod");
	}

	public int getResetPeriod() {
		return number("resetPeriod");
	}

	/** Health code: 6 normal, 9 warning, 12 critical, 15 non-recoverable, 0 unknown. */
	public byte getHealth() {
		return (byte) number("health");
	}

	public int getAgentVersion() {
		return new AgentData(data, null, "resource.").number("agentVersion");
	}
}
