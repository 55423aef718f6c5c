package com.seltelin.smc.log;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One entry of the SMC's event log: when (milliseconds), the category id
 * of the alert matrix, the system's IP address and name, the text and, for
 * performance events, the agent's process list.
 */
@SuppressWarnings("serial")
public class EventLogEntry implements Serializable {

	private long time;
	private String category;
	private String ipAddress;
	private String systemName;
	private String text;
	private LinkedHashMap parameters;

	/** time: milliseconds since 1970, as text. */
	public EventLogEntry(String time, String category, String ipAddress, String systemName, String text) {
		this.time = Long.parseLong(time);
		this.category = category;
		this.ipAddress = ipAddress;
		this.systemName = systemName;
		this.text = text;
	}

	/** The same with the process list of a performance event (process<i>id, mem, cpu, name). */
	public EventLogEntry(String time, String category, String ipAddress, String systemName, String text,
			LinkedHashMap parameters) {
		this(time, category, ipAddress, systemName, text);
		this.parameters = parameters;
	}

	public long getTimeMillis() { return time; }
	public String getCategory() { return category; }
	public String getIpAddress() { return ipAddress; }
	public String getSystemName() { return systemName; }
	public String getText() { return text; }
	public LinkedHashMap getParameters() { return parameters; }
}
