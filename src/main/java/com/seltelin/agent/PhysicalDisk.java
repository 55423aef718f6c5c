package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** A disk on a RAID controller; select() marks it for LabelItem.createPhysicalArray. */
public class PhysicalDisk {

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
		physicalArray = number(p, prefix + "physicalArray");
		channel = number(p, prefix + "channel");
		target = number(p, prefix + "target");
		lun = number(p, prefix + "lun");
		capacity = size(p, prefix + "capacity");
		uniqueId = text(p, prefix + "uniqueId");
		status = number(p, prefix + "status");
		model = text(p, prefix + "model");
		vendor = text(p, prefix + "vendor");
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
