package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/** A process running on an agent's system; stopProcess ends it. */
public class ProcessInfo {

	private int id;
	private int memory;
	private byte cpu;
	String name = "";

	public ProcessInfo(int id, int memory, byte cpu) {
		this.id = id;
		this.memory = memory;
		this.cpu = cpu;
	}

	public void stopProcess(String agent) throws IOException {
		Properties body = new Properties();
		body.setProperty("software.id", "" + id);
		SmcpRequest.send(agent, SmcpPacket.STOP_PROCESS, body);
	}

	public int getId() {
		return id;
	}

	/** Memory in KB. */
	public int getMemory() {
		return memory;
	}

	/** CPU use in percent. */
	public byte getCpu() {
		return cpu;
	}

	public String getName() {
		return name;
	}
}
