package com.seltelin.data;

/** A BMC's System Event Log information (IPMI Get SEL Info); times in ms. */
public class SelInfo {

	private int version, numEntries, freeSpace, operations;
	private long lastAddition, lastErase;

	/** version is the spec's BCD byte: 0x51 is 1.5. */
	public SelInfo(int version, int numEntries, int freeSpace, long lastAddition, long lastErase, int operations) {
		this.version = version;
		this.numEntries = numEntries;
		this.freeSpace = freeSpace;
		this.lastAddition = lastAddition;
		this.lastErase = lastErase;
		this.operations = operations;
	}

	public long getLastAdditionTimestamp() { return lastAddition; }
	public long getLastEraseTimestamp() { return lastErase; }
	public int getNumEntries() { return numEntries; }
	public int getFreeSpace() { return freeSpace; }
	public int getVersionMajor() { return version & 0x0f; }
	public int getVersionMinor() { return version >> 4; }
	public String getVersionString() { return getVersionMajor() + "." + getVersionMinor(); }
	public int getOperations() { return operations; }
}
