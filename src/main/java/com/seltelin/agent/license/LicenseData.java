package com.seltelin.agent.license;

import com.seltelin.agent.SmcpRequest;
import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * The licence data of an agent (times in ms since 1970; type LicenseType, state LicenseState), and the download of a key to it.
 */
public class LicenseData {

	private Properties data = new Properties();

	public void load(String agent) throws IOException {
		data = SmcpRequest.send(agent, SmcpPacket.GET_LICENSE);
	}

	/** Gives the agent a licence key for its footprint; the agent refuses a key it does not accept. */
	public void downloadKey(String agent, String key, String footprint) throws IOException {
		Properties body = new Properties();
		body.setProperty("license.activeKey", key);
		body.setProperty("license.footprint", footprint);
		SmcpRequest.send(agent, SmcpPacket.DOWNLOAD_KEY, body);
	}

	private String text(String field) {
		return data.getProperty("license." + field, "");
	}

	private long number(String field) {
		String value = text(field).trim();
		return value.length() == 0 ? 0 : Long.parseLong(value);
	}

	public int getAgentVersion() {
		return (int) number("agentVersion");
	}

	public int getKeyVersion() {
		return (int) number("keyVersion");
	}

	public int getType() {
		return (int) number("type");
	}

	public int getState() {
		return (int) number("state");
	}

	public int getPeriod() {
		return (int) number("period");
	}

	public int getDaysActive() {
		return (int) number("daysActive");
	}

	public String getSerialNumber() {
		return text("serialNumber");
	}

	public int getSupportPeriod() {
		return (int) number("supportPeriod");
	}

	public long getGenerationTimestamp() {
		return number("generationTimestamp");
	}

	public long getActivationTimestamp() {
		return number("activationTimestamp");
	}

	public long getExpirationTimestamp() {
		return number("expirationTimestamp");
	}

	public long getPeriodStartTimestamp() {
		return number("periodStartTimestamp");
	}

	public String getActiveKey() {
		return text("activeKey");
	}

	public String getFootprint() {
		return text("footprint");
	}

	public int getServerCount() {
		return (int) number("serverCount");
	}

	public int getDesktopCount() {
		return (int) number("desktopCount");
	}
}
