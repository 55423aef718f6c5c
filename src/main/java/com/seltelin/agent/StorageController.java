package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** A disk controller of an agent's system. */
public class StorageController {

	private String description;
	private String manufacturer;

	StorageController(Properties p, String prefix) {
		description = text(p, prefix + "description");
		manufacturer = text(p, prefix + "manufacturer");
	}

	public String getDescription() {
		return description;
	}

	public String getManufacturer() {
		return manufacturer;
	}
}
