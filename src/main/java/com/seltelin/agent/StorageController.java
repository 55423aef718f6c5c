package com.seltelin.agent;

import java.util.Properties;

/** A disk controller of an agent's system. */
public class StorageController extends AgentData {

	private String description;
	private String manufacturer;

	StorageController(Properties p, String prefix) {
		super(p, null, prefix);
		description = text("description");
		manufacturer = text("manufacturer");
	}

	public String getDescription() {
		return description;
	}

	public String getManufacturer() {
		return manufacturer;
	}
}
