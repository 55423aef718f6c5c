package com.seltelin.agent;

import java.util.Properties;

/** A group of RAID disks; the setters choose the logical drive that LabelItem.createLogicalDrive makes on it. */
public class PhysicalArray extends AgentData {

	int raidLevel;
	int capacity;
	int stripeSize;
	int cachingState;

	PhysicalArray(Properties p, String prefix) {
		super(p, null, prefix);
	}

	public int getDiskCount() {
		return number("diskCount");
	}

	/** The capacity in MB of a logical drive of each RAID level index (15 of them), -1 where not possible. */
	public int[] getRaidCapacities() {
		return numbers("raidCapacities", 15);
	}

	public boolean canDelete() {
		return flag("canDelete");
	}

	/** RAID level index. */
	public void setRaidLevel(int raidLevel) {
		this.raidLevel = raidLevel;
	}

	/** Capacity in MB. */
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	/** Index into LabelItem.getStripeSizes(). */
	public void setStripeSize(int stripeSize) {
		this.stripeSize = stripeSize;
	}

	/** 1 caching enabled, 0 disabled. */
	public void setCachingState(int cachingState) {
		this.cachingState = cachingState;
	}
}
