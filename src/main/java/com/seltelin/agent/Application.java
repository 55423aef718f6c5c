package com.seltelin.agent;

import java.util.Properties;

/** An application installed on an agent's system. */
public class Application extends AgentData {

	private String description;
	private String vendor;
	private String version;

	Application(Properties p, String prefix) {
		super(p, null, prefix);
		description = text("description");
		vendor = text("vendor");
		version = text("version");
	}

	public String getDescription() {
		return description;
	}

	public String getVendor() {
		return vendor;
	}

	public String getVersion() {
		return version;
	}
}
