package com.seltelin.agent;

import java.util.Properties;

/** A physical disk as the operating system sees it (resource type 1280); size in bytes. */
public class LogicalSensor extends AlertItem {

	private String deviceId;
	private String vendor;
	private String model;
	private String serialNumber;
	private int operStatus;
	private int id;
	private int bus;
	private int port;
	private int lun;
	private long size;
	private String logicalId;

	LogicalSensor(Properties p, String prefix, int agentVersion) {
		super(p, prefix, agentVersion);
		deviceId = text("deviceId");
		vendor = text("vendor");
		model = text("model");
		serialNumber = text("serialNumber");
		operStatus = number("operStatus");
		id = number("id");
		bus = number("bus");
		port = number("port");
		lun = number("lun");
		size = longNumber("size");
		logicalId = text("logicalId");
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getVendor() {
		return vendor;
	}

	public String getModel() {
		return model;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getOperStatus() {
		return operStatus;
	}

	/** SCSI target id. */
	public int getId() {
		return id;
	}

	public int getBus() {
		return bus;
	}

	public int getPort() {
		return port;
	}

	public int getLun() {
		return lun;
	}

	public long getSize() {
		return size;
	}

	/** The RAID logical drive number this disk is, or "" for a plain disk. */
	public String getLogicalId() {
		return logicalId;
	}
}
