package com.seltelin.agent;

import java.util.Properties;

/** A physical disk as the operating system sees it (resource type 1280); size in bytes. */
public class LogicalSensor extends AlertItem {

	LogicalSensor(Properties p, String prefix) {
		super(p, prefix);
	}

	public String getDeviceId() {
		return text("deviceId");
	}

	public String getVendor() {
		return text("vendor");
	}

	public String getModel() {
		return text("model");
	}

	public String getSerialNumber() {
		return text("serialNumber");
	}

	public int getOperStatus() {
		return number("operStatus");
	}

	/** SCSI target id. */
	public int getId() {
		return number("id");
	}

	public int getBus() {
		return number("bus");
	}

	public int getPort() {
		return number("port");
	}

	public int getLun() {
		return number("lun");
	}

	public long getSize() {
		return longNumber("size");
	}

	/** The RAID logical drive number this disk is, or "" for a plain disk. */
	public String getLogicalId() {
		return text("logicalId");
	}
}
