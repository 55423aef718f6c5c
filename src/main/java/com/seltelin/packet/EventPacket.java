package com.seltelin.packet;

import java.net.DatagramPacket;

/**
 * An agent's event packet (body keys event.*): the resource type
 * (superClass), the event type (subClass), the severity as a health code,
 * whether to notify, the resource instance and the description.
 */
public class EventPacket extends SmcpPacket {

	private String systemName = "";
	private int superClass;
	private int subClass;
	private int severity;
	private boolean notify;
	private String instance;
	private String description;

	public EventPacket(DatagramPacket datagram) throws MalformedPacketException {
		super(datagram);
		try {
			superClass = Integer.parseInt(body.getProperty("event.superClass"));
			subClass = Integer.parseInt(body.getProperty("event.subClass"));
			severity = Integer.parseInt(body.getProperty("event.severity", "0"));
		} catch (NumberFormatException e) {
			throw new MalformedPacketException("Bad event class: " + e.getMessage());
		}
		notify = Boolean.valueOf(body.getProperty("event.notify", "false")).booleanValue();
		instance = body.getProperty("event.instance", "");
		description = body.getProperty("event.description", "");
	}

	public String getSystemName() { return systemName; }
	public void setSystemName(String systemName) { this.systemName = systemName; }
	public int getSuperClass() { return superClass; }
	public int getSubClass() { return subClass; }
	public int getSeverity() { return severity; }
	public boolean shouldNotify() { return notify; }
	public String getInstance() { return instance; }
	public String getDescription() { return description; }
}
