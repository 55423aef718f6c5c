package com.seltelin.agent;

import java.util.Properties;

import static com.seltelin.agent.BodyFields.*;

/** A logical drive of a RAID controller; capacity in bytes, percentages 100 when done. */
public class RaidSet {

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
		physicalArray = number(p, prefix + "physicalArray");
		raidLevel = number(p, prefix + "raidLevel");
		capacity = size(p, prefix + "capacity");
		stripeSize = number(p, prefix + "stripeSize");
		diskCount = number(p, prefix + "diskCount");
		cachingState = number(p, prefix + "cachingState");
		canDelete = flag(p, prefix + "canDelete");
		status = number(p, prefix + "status");
		health = (byte) number(p, prefix + "health");
		buildPercent = number(p, prefix + "buildPercent");
		initPercent = number(p, prefix + "initPercent");
		consistencyCheckPercent = number(p, prefix + "consistencyCheckPercent");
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
