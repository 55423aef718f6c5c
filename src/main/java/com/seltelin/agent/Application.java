package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** An application installed on an agent's system. */
public class Application {

	private String description;
	private String vendor;
	private String version;

	Application(Properties p, String prefix) {
		description = text(p, prefix + "description");
		vendor = text(p, prefix + "vendor");
		version = text(p, prefix + "version");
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
