package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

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
		deviceId = text(p, prefix + "deviceId");
		vendor = text(p, prefix + "vendor");
		model = text(p, prefix + "model");
		serialNumber = text(p, prefix + "serialNumber");
		operStatus = number(p, prefix + "operStatus");
		id = number(p, prefix + "id");
		bus = number(p, prefix + "bus");
		port = number(p, prefix + "port");
		lun = number(p, prefix + "lun");
		size = size(p, prefix + "size");
		logicalId = text(p, prefix + "logicalId");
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
