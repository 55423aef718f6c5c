package com.seltelin.agent;

import java.util.Properties;

/** A logical drive of a RAID controller; capacity in bytes, percentages 100 when done. */
public class RaidSet extends AgentData {

	private static final String[] LEVELS = { "RAID 0", "RAID 1", "RAID 1E", "RAID 5", "RAID 10", "RAID 50", "JBOD" };
	private static final String[] STATES = { "Optimal", "Degraded", "Failed", "Rebuilding", "Initializing" };

	private int physicalArray;
	private int raidLevel;
	private long capacity;
	private int stripeSize;
	private int diskCount;
	private int cachingState;
	private boolean canDelete;
	private int status;
	private byte health;
	private int buildPercent;
	private int initPercent;
	private int consistencyCheckPercent;

	RaidSet(Properties p, String prefix) {
		super(p, null, prefix);
		physicalArray = number("physicalArray");
		raidLevel = number("raidLevel");
		capacity = longNumber("capacity");
		stripeSize = number("stripeSize");
		diskCount = number("diskCount");
		cachingState = number("cachingState");
		canDelete = flag("canDelete");
		status = number("status");
		health = (byte) number("health");
		buildPercent = number("buildPercent");
		initPercent = number("initPercent");
		consistencyCheckPercent = number("consistencyCheckPercent");
	}

	/** The index of the physical array this drive is on. */
	public int getPhysicalArray() {
		return physicalArray;
	}

	/** RAID level index. */
	public int getRaidLevel() {
		return raidLevel;
	}

	/** The name of the RAID level index, as PhysicalArray.getRaidCapacities() indexes them. */
	public String getRaidLevelDescription() {
		return raidLevel >= 0 && raidLevel < LEVELS.length ? LEVELS[raidLevel] : "RAID level index " + raidLevel;
	}

	public long getCapacity() {
		return capacity;
	}

	/** Stripe size in KB. */
	public int getStripeSize() {
		return stripeSize;
	}

	public int getDiskCount() {
		return diskCount;
	}

	/** 1 caching enabled, 0 disabled. */
	public int getCachingState() {
		return cachingState;
	}

	public boolean canDelete() {
		return canDelete;
	}

	public int getStatus() {
		return status;
	}

	/** Status text: 0 optimal, 1 degraded, 2 failed, 3 rebuilding, 4 initializing. */
	public String getStatusDescription(int status) {
		return status >= 0 && status < STATES.length ? STATES[status] : "Unknown (" + status + ")";
	}

	public byte getHealth() {
		return health;
	}

	public int getBuildPercent() {
		return buildPercent;
	}

	public int getInitPercent() {
		return initPercent;
	}

	public int getConsistencyCheckPercent() {
		return consistencyCheckPercent;
	}
}
