package com.seltelin.agent;

import java.util.Properties;

/** A disk on a RAID controller; select() marks it for LabelItem.createPhysicalArray. */
public class PhysicalDisk extends AgentData {

	boolean selected;

	PhysicalDisk(Properties p, String prefix) {
		super(p, null, prefix);
	}

	public void select() {
		selected = true;
	}

	/** The index of the physical array holding the disk, -1 for none. */
	public int getPhysicalArray() {
		return number("physicalArray");
	}

	public int getChannel() {
		return number("channel");
	}

	public int getTarget() {
		return number("target");
	}

	public int getLun() {
		return number("lun");
	}

	/** Capacity in bytes. */
	public long getCapacity() {
		return longNumber("capacity");
	}

	public String getUniqueId() {
		return text("uniqueId");
	}

	/** 0 ready, 1 online (in an array), 2 global hot spare, 3 failed, 4 rebuilding. */
	public int getStatus() {
		return number("status");
	}

	public String getModel() {
		return text("model");
	}

	public String getVendor() {
		return text("vendor");
	}
}
