package com.seltelin.smc.log;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One entry of the SMC's event log: when (milliseconds, as text), the
 * category id of the alert matrix, the system's IP address and name, the
 * text and, for performance events, the agent's process list.
 */
@SuppressWarnings("serial")
public class EventLogEntry implements Serializable {

	private String time;
	private String category;
	private String ipAddress;
	private String systemName;
	private String text;
	private LinkedHashMap parameters;

	public EventLogEntry(String time, String category, String ipAddress, String systemName, String text) {
		this(time, category, ipAddress, systemName, text, null);
	}

	public EventLogEntry(String time, String category, String ipAddress, String systemName, String text,
			LinkedHashMap parameters) {
		this.time = time;
		this.category = category;
		this.ipAddress = ipAddress;
		this.systemName = systemName;
		this.text = text;
		this.parameters = parameters;
	}

	public String getTime() { return time; }
	public String getCategory() { return category; }
	public String getIpAddress() { return ipAddress; }
	public String getSystemName() { return systemName; }
	public String getText() { return text; }
	/** The process list (process&lt;i&gt;id, mem, cpu, name), or null. */
	public LinkedHashMap getParameters() { return parameters; }

	public long getTimeMillis() {
		return Long.parseLong(time);
	}
}
