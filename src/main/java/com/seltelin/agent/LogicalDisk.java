package com.seltelin.agent;

import java.util.Properties;

/** A logical disk (resource type 1024, a drive letter); capacities in bytes. */
public class LogicalDisk extends AlertItem {

	LogicalDisk(Properties p, String prefix) {
		super(p, prefix);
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
		return text("deviceId");
	}

	public String getVolumeName() {
		return text("volumeName");
	}

	public String getFileSystemType() {
		return text("fileSystemType");
	}

	public long getTotalCapacity() {
		return longNumber("totalCapacity");
	}

	public long getUsedCapacity() {
		return longNumber("usedCapacity");
	}

	public long getAvailableCapacity() {
		return longNumber("availableCapacity");
	}

	/** Used space in percent. */
	public int getUtilization() {
		return number("utilization");
	}

	/** Drive type: 2 removable, 3 fixed, 4 network, 5 CD-ROM. */
	public int getDriveType() {
		return number("driveType");
	}

	public boolean isFixed() {
		return getDriveType() == 3;
	}

	public boolean isRemovable() {
		return getDriveType() == 2;
	}
}
