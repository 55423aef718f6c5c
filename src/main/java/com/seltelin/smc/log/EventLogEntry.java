package com.seltelin.smc.log;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One entry of the SMC's event log: when (milliseconds), the category id
 * of the alert matrix, the system's IP address and name, and the text.
 */
@SuppressWarnings("serial")
public class EventLogEntry implements Serializable {

	private long time;
	private String category;
	private String ipAddress;
	private String systemName;
	private String text;

	/** time: milliseconds since 1970, as text. */
	public EventLogEntry(String time, String category, String ipAddress, String systemName, String text) {
		this.time = Long.parseLong(time);
		this.category = category;
		this.ipAddress = ipAddress;
		this.systemName = systemName;
		this.text = text;
	}

	/** The same entry; the process list of a performance event (parameters) is not kept, as nothing reads it. */
	public EventLogEntry(String time, String category, String ipAddress, String systemName, String text,
			LinkedHashMap parameters) {
		this(time, category, ipAddress, systemName, text);
	}

	public long getTimeMillis() { return time; }
	public String getCategory() { return category; }
	public String getIpAddress() { return ipAddress; }
	public String getSystemName() { return systemName; }
	public String getText() { return text; }
}
