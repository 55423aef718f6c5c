package com.seltelin.agent;

import java.util.Properties;

/** A removable-media drive of an agent's system. */
public class RemovableDevice extends AgentData {

	RemovableDevice(Properties p, String prefix) {
		super(p, null, prefix);
	}

	public String getName() {
		return text("name");
	}

	public String getDescription() {
		return text("description");
	}
}
