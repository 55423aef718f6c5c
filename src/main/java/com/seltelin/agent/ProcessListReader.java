package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** The processes, services and applications of an agent's system. */
public class ProcessListReader {

	private ArrayList processes = new ArrayList();
	private ArrayList services = new ArrayList();
	private ArrayList applications = new ArrayList();

	public ProcessListReader(String agent) throws IOException {
		Properties p = SmcpRequest.send(agent, SmcpPacket.GET_SOFTWARE);
		for (int i = 0; i < count(p, "software.processes"); i++) {
			String k = "software.processes." + i + ".";
			ProcessInfo process = new ProcessInfo(number(p, k + "id"), number(p, k + "memory"), (byte) number(p, k + "cpu"));
			process.name = text(p, k + "name");
			processes.add(process);
		}
		for (int i = 0; i < count(p, "software.services"); i++) {
			ServiceControl service = new ServiceControl("");
			service.read(p, "software.services." + i + ".");
			services.add(service);
		}
		for (int i = 0; i < count(p, "software.applications"); i++) {
			applications.add(new Application(p, "software.applications." + i + "."));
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
