package com.seltelin.agent;

import java.util.Properties;

/**
 * One expansion slot of a system (width in bits).
 */
public class Slot extends AgentData {

	Slot(Properties data, String prefix) {
		super(data, null, prefix);
	}

	public String getName() {
		return text("name");
	}

	public int getWidth() {
		return number("width");
	}

	public String getCurrentUse() {
		return text("currentUse");
	}

	public String getDescription() {
		return text("description");
	}
}
