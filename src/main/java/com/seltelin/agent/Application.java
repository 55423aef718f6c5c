package com.seltelin.agent;

import java.util.Properties;

/** An application installed on an agent's system. */
public class Application extends AgentData {

	Application(Properties p, String prefix) {
		super(p, null, prefix);
	}

	public String getDescription() {
		return text("description");
	}

	public String getVendor() {
		return text("vendor");
	}

	public String getVersion() {
		return text("version");
	}
}
