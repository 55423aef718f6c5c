package com.seltelin.agent;

import java.util.Properties;

/** A disk controller of an agent's system. */
public class StorageController extends AgentData {

	StorageController(Properties p, String prefix) {
		super(p, null, prefix);
	}

	public String getDescription() {
		return text("description");
	}

	public String getManufacturer() {
		return text("manufacturer");
	}
}
