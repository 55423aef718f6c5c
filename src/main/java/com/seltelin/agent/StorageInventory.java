package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** The disk controllers and removable devices of an agent's system. */
public class StorageInventory {

	private ArrayList controllers = new ArrayList();
	private ArrayList removableDevices = new ArrayList();

	public StorageInventory(String agent) throws IOException {
		Properties p = SmcpRequest.send(agent, SmcpPacket.GET_STORAGE);
		for (int i = 0; i < count(p, "storage.controllers"); i++) {
			controllers.add(new StorageController(p, "storage.controllers." + i + "."));
		}
		for (int i = 0; i < count(p, "storage.removableDevices"); i++) {
			removableDevices.add(new RemovableDevice(p, "storage.removableDevices." + i + "."));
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
