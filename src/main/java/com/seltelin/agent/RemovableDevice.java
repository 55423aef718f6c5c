package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** A removable-media drive of an agent's system. */
public class RemovableDevice {

	private String name;
	private String description;

	RemovableDevice(Properties p, String prefix) {
		name = text(p, prefix + "name");
		description = text(p, prefix + "description");
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
