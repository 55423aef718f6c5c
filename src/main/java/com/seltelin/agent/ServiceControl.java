package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/**
 * A service of an agent's system, named by its service name or (isServiceName false) by its
 * description; each operation answers the service's new state.
 */
public class ServiceControl {

	private boolean isServiceName = true;
	private String name;
	private String description = "";
	private int pid;
	private String state = "";
	private String startType = "";

	public ServiceControl(String name) {
		this.name = name;
	}

	public ServiceControl(String name, boolean isServiceName) {
		this(name);
		this.isServiceName = isServiceName;
		if (!isServiceName) {
			description = name;
		}
	}

	void read(Properties p, String prefix) {
		AgentData d = new AgentData(p, null, prefix);
		name = d.text("name");
		description = d.text("description");
		pid = d.number("pid");
		state = d.text("state");
		startType = d.text("startType");
	}

	private void operation(String agent, int op) throws IOException {
		Properties body = new Properties();
		body.setProperty(isServiceName ? "software.name" : "software.description", isServiceName ? name : description);
		body.setProperty("software.operation", "" + op);
		read(SmcpRequest.send(agent, SmcpPacket.SERVICE_CONTROL, body), "software.");
	}

	public void queryInfo(String agent) throws IOException {
		operation(agent, 1);
	}

	public void start(String agent) throws IOException {
		operation(agent, 2);
	}

	public void stop(String agent) throws IOException {
		operation(agent, 3);
	}

	/** Sets the start type to Automatic. */
	public void enable(String agent) throws IOException {
		operation(agent, 4);
	}

	/** Sets the start type to Disabled. */
	public void disable(String agent) throws IOException {
		operation(agent, 5);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/** The process id, 0 when stopped. */
	public int getPid() {
		return pid;
	}

	/** Running or Stopped. */
	public String getState() {
		return state;
	}

	/** Automatic, Manual or Disabled. */
	public String getStartType() {
		return startType;
	}
}
