package com.seltelin.agent;

import java.util.Properties;

/** A logical drive of a RAID controller; capacity in bytes, percentages 100 when done. */
public class RaidSet extends AgentData {

	private static final String[] LEVELS = { "RAID 0", "RAID 1", "RAID 1E", "RAID 5", "RAID 10", "RAID 50", "JBOD" };
	private static final String[] STATES = { "Optimal", "Degraded", "Failed", "Rebuilding", "Initializing" };

	RaidSet(Properties p, String prefix) {
		super(p, null, prefix);
	}

	/** The index of the physical array this drive is on. */
	public int getPhysicalArray() {
		return number("physicalArray");
	}

	/** RAID level index. */
	public int getRaidLevel() {
		return number("raidLevel");
	}

	/** The name of the RAID level index, as PhysicalArray.getRaidCapacities() indexes them. */
	public String getRaidLevelDescription() {
		int level = getRaidLevel();
		return level >= 0 && level < LEVELS.length ? LEVELS[level] : "RAID level index " + level;
	}

	public long getCapacity() {
		return longNumber("capacity");
	}

	/** Stripe size in KB. */
	public int getStripeSize() {
		return number("stripeSize");
	}

	public int getDiskCount() {
		return number("diskCount");
	}

	/** 1 caching enabled, 0 disabled. */
	public int getCachingState() {
		return number("cachingState");
	}

	public boolean canDelete() {
		return flag("canDelete");
	}

	public int getStatus() {
		return number("status");
	}

	/** Status text: 0 optimal, 1 degraded, 2 failed, 3 rebuilding, 4 initializing. */
	public String getStatusDescription(int status) {
		return status >= 0 && status < STATES.length ? STATES[status] : "Unknown (" + status + ")";
	}

	public byte getHealth() {
		return (byte) number("health");
	}

	public int getBuildPercent() {
		return number("buildPercent");
	}

	public int getInitPercent() {
		return number("initPercent");
	}

	public int getConsistencyCheckPercent() {
		return number("consistencyCheckPercent");
	}
}
