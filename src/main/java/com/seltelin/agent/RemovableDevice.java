package com.seltelin.agent;

import java.util.Properties;

/** A removable-media drive of an agent's system. */
public class RemovableDevice extends AgentData {

	private String name;
	private String description;

	RemovableDevice(Properties p, String prefix) {
		super(p, null, prefix);
		name = text("name");
		description = text("description");
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
