package com.seltelin.agent;

import java.util.Properties;

/** A disk on a RAID controller; select() marks it for LabelItem.createPhysicalArray. */
public class PhysicalDisk extends AgentData {

	private int physicalArray;
	private int channel;
	private int target;
	private int lun;
	private long capacity;
	private String uniqueId;
	private int status;
	private String model;
	private String vendor;
	boolean selected;

	PhysicalDisk(Properties p, String prefix) {
		super(p, null, prefix);
		physicalArray = number("physicalArray");
		channel = number("channel");
		target = number("target");
		lun = number("lun");
		capacity = longNumber("capacity");
		uniqueId = text("uniqueId");
		status = number("status");
		model = text("model");
		vendor = text("vendor");
	}

	public void select() {
		selected = true;
	}

	/** The index of the physical array holding the disk, -1 for none. */
	public int getPhysicalArray() {
		return physicalArray;
	}

	public int getChannel() {
		return channel;
	}

	public int getTarget() {
		return target;
	}

	public int getLun() {
		return lun;
	}

	/** Capacity in bytes. */
	public long getCapacity() {
		return capacity;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	/** 0 ready, 1 online (in an array), 2 global hot spare, 3 failed, 4 rebuilding. */
	public int getStatus() {
		return status;
	}

	public String getModel() {
		return model;
	}

	public String getVendor() {
		return vendor;
	}
}
