package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * The notification targets of an agent (SMC, SMTP server, mail and SMS recipients,
 * popup, SNMP trap destinations separated by ';'); setters and save() write them.
 */
public class AlertMailer extends AgentData {

	private String agent;

	public AlertMailer(String agent) throws IOException {
		super(SmcpRequest.send(agent, SmcpPacket.GET_NOTIFICATION_TARGETS), new Properties(), "notify.");
		this.agent = agent;
	}

	public String getSmc() {
		return text("smc");
	}

	public String getSmtp() {
		return text("smtp");
	}

	public String getEmail() {
		return text("email");
	}

	public String getSms() {
		return text("sms");
	}

	public String getEmailFrom() {
		return text("emailFrom");
	}

	public String getUsername() {
		return text("username");
	}

	public String getPassword() {
		return text("password");
	}

	public boolean getPopup() {
		return flag("popup");
	}

	public String getSnmpTrap() {
		return text("snmpTrap");
	}

	public void setSmtpServer(String smtp) {
		set("smtp", smtp);
	}

	public void setEmail(String email) {
		set("email", email);
	}

	public void setEmailFrom(String emailFrom) {
		set("emailFrom", emailFrom);
	}

	public void setSnmpTrapDestinations(String destinations) {
		set("snmpTrap", destinations);
	}

	/** Writes the targets set since the read to the agent. */
	public void save() throws IOException {
		write(agent, SmcpPacket.SET_NOTIFICATION_TARGETS);
	}
}
