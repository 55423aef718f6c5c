package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * Adds an agent to the SMC that asks (the agent answers its OS, location and function) or deletes it from it.
 */
public class CentralManagement {

	private String os = "";
	private String location = "";
	private String function = "";

	public void addToSmc(String agent) throws IOException {
		add(agent, new Properties());
	}

	/** Adds the agent and gives its system a location and function. */
	public void addToSmc(String agent, String location, String function) throws IOException {
		Properties body = new Properties();
		body.setProperty("system.location", location);
		body.setProperty("system.function", function);
		add(agent, body);
	}

	private void add(String agent, Properties body) throws IOException {
		Properties answer = SmcpRequest.send(agent, SmcpPacket.ADD_TO_SMC, body);
		os = answer.getProperty("system.osVersion", "");
		location = answer.getProperty("system.location", "");
		function = answer.getProperty("system.function", "");
	}

	public void deleteFromSmc(String agent) throws IOException {
		SmcpRequest.send(agent, SmcpPacket.DELETE_FROM_SMC);
	}

	public String getOs() {
		return os;
	}

	public String getLocation() {
		return location;
	}

	public String getFunction() {
		return function;
	}
}
