package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/** The processes, services and applications of an agent's system. */
public class ProcessListReader extends AgentData {

	private ArrayList processes = new ArrayList();
	private ArrayList services = new ArrayList();
	private ArrayList applications = new ArrayList();

	public ProcessListReader(String agent) throws IOException {
		super(SmcpRequest.send(agent, SmcpPacket.GET_SOFTWARE), null, "software.");
		for (int i = 0; i < count("processes"); i++) {
			AgentData p = new AgentData(data, null, item("processes", i));
			ProcessInfo process = new ProcessInfo(p.number("id"), p.number("memory"), (byte) p.number("cpu"));
			process.name = p.text("name");
			processes.add(process);
		}
		for (int i = 0; i < count("services"); i++) {
			ServiceControl service = new ServiceControl("");
			service.read(data, item("services", i));
			services.add(service);
		}
		for (int i = 0; i < count("applications"); i++) {
			applications.add(new Application(data, item("applications", i)));
		}
	}

	/** ProcessInfo items. */
	public ArrayList getProcesses() {
		return processes;
	}

	/** ServiceControl items. */
	public ArrayList getServices() {
		return services;
	}

	/** Application items. */
	public ArrayList getApplications() {
		return applications;
	}
}
