package com.seltelin.agent;

import java.util.Properties;

/** One instance of a resource group (a sensor, a disk, an adapter, …): its alert settings and health. */
public class AlertItem extends AgentData {

	private int instanceId;
	private int status;
	private int threshold;
	private boolean warningAlerts;
	private boolean criticalAlerts;
	private int samplePeriod;
	private int resetPeriod;
	private byte health;
	private int agentVersion;

	AlertItem(Properties p, String prefix, int agentVersion) {
		super(p, null, prefix);
		this.agentVersion = agentVersion;
		instanceId = number("instanceId");
		status = number("status");
		threshold = number("threshold");
		warningAlerts = flag("warningAlerts");
		criticalAlerts = flag("criticalAlerts");
		samplePeriod = number("samplePeriod");
		resetPeriod = number("resetPeriod");
		health = (byte) number("health");
	}

	/** Writes the threshold and alert settings at prefix. */
	static void writeSettings(Properties body, String prefix, int threshold, boolean warningAlerts,
			boolean criticalAlerts, int samplePeriod, int resetPeriod) {
		body.setProperty(prefix + "threshold", "" + threshold);
		body.setProperty(prefix + "warningAlerts", "" + warningAlerts);
		body.setProperty(prefix + "criticalAlerts", "" + criticalAlerts);
		body.setProperty(prefix + "samplePeriod", "" + samplePeriod);
		body.setProperty(prefix + "resetPeriod", "" + resetPeriod);
	}

	void write(Properties body, String prefix) {
		writeSettings(body, prefix, threshold, warningAlerts, criticalAlerts, samplePeriod, resetPeriod);
	}

	public int getInstanceId() {
		return instanceId;
	}

	public int getStatus() {
		return status;
	}

	public int getThreshold() {
		return threshold;
	}

	public boolean getWarningAlerts() {
		return warningAlerts;
	}

	public boolean getCriticalAlerts() {
		return criticalAlerts;
	}

	/** Sample period in hours. */
	public int getSamplePeriod() {
		return samplePeriod;
	}

	public int getResetPeriod() {
		return resetPeriod;
	}

	/** Health code: 6 normal, 9 warning, 12 critical, 15 non-recoverable, 0 unknown. */
	public byte getHealth() {
		return health;
	}

	public int getAgentVersion() {
		return agentVersion;
	}
}
