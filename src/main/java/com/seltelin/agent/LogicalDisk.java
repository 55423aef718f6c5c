package com.seltelin.agent;

import java.util.Properties;

/** A logical disk (resource type 1024, a drive letter); capacities in bytes. */
public class LogicalDisk extends AlertItem {

	private String deviceId;
	private String volumeName;
	private String fileSystemType;
	private long totalCapacity;
	private long usedCapacity;
	private long availableCapacity;
	private int utilization;
	private int driveType;

	LogicalDisk(Properties p, String prefix, int agentVersion) {
		super(p, prefix, agentVersion);
		deviceId = text("deviceId");
		volumeName = text("volumeName");
		fileSystemType = text("fileSystemType");
		totalCapacity = longNumber("totalCapacity");
		usedCapacity = longNumber("usedCapacity");
		availableCapacity = longNumber("availableCapacity");
		utilization = number("utilization");
		driveType = number("driveType");
	}

	/** A byte count in B, KB, MB, GB or TB with one decimal. */
	public static String formatSize(long bytes) {
		String[] units = { "B", "KB", "MB", "GB", "TB" };
		double value = bytes;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return (unit == 0 ? "" + bytes : "" + Math.round(value * 10) / 10.0) + " " + units[unit];
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public String getFileSystemType() {
		return fileSystemType;
	}

	public long getTotalCapacity() {
		return totalCapacity;
	}

	public long getUsedCapacity() {
		return usedCapacity;
	}

	public long getAvailableCapacity() {
		return availableCapacity;
	}

	/** Used space in percent. */
	public int getUtilization() {
		return utilization;
	}

	/** Drive type: 2 removable, 3 fixed, 4 network, 5 CD-ROM. */
	public int getDriveType() {
		return driveType;
	}

	public boolean isFixed() {
		return driveType == 3;
	}

	public boolean isRemovable() {
		return driveType == 2;
	}
}
