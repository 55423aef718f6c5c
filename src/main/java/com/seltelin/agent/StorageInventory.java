package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/** The disk controllers and removable devices of an agent's system. */
public class StorageInventory extends AgentData {

	private ArrayList controllers = new ArrayList();
	private ArrayList removableDevices = new ArrayList();

	public StorageInventory(String agent) throws IOException {
		super(SmcpRequest.send(agent, SmcpPacket.GET_STORAGE), null, "storage.");
		for (int i = 0; i < count("controllers"); i++) {
			controllers.add(new StorageController(data, item("controllers", i)));
		}
		for (int i = 0; i < count("removableDevices"); i++) {
			removableDevices.add(new RemovableDevice(data, item("removableDevices", i)));
		}
	}

	/** StorageController items. */
	public ArrayList getControllers() {
		return controllers;
	}

	/** RemovableDevice items. */
	public ArrayList getRemovableDevices() {
		return removableDevices;
	}
}
