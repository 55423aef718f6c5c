package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A RAID controller (resource type 2048) and its operations; each operation answers the
 * controller's new configuration (physical disks, physical arrays, logical drives).
 */
public class LabelItem extends AlertItem {

	private ArrayList physicalDisks = new ArrayList();
	private ArrayList physicalArrays = new ArrayList();
	private ArrayList logicalDrives;

	LabelItem(Properties p, String prefix) {
		super(p, prefix);
		logicalDrives = drives(this);
	}

	private static ArrayList drives(AgentData d) {
		ArrayList drives = new ArrayList();
		for (int i = 0; i < d.count("logicalDrives"); i++) {
			drives.add(new RaidSet(d.data, d.item("logicalDrives", i)));
		}
		return drives;
	}

	/** Sends RAID operation op with body to this controller and takes the configuration it answers. */
	private void operation(String agent, int op, Properties body) throws IOException {
		body.setProperty("raid.instanceId", "" + getInstanceId());
		body.setProperty("raid.operation", "" + op);
		AgentData raid = new AgentData(SmcpRequest.send(agent, SmcpPacket.RAID_OPERATION, body), null, "raid.");
		physicalDisks = new ArrayList();
		for (int i = 0; i < raid.count("physicalDisks"); i++) {
			physicalDisks.add(new PhysicalDisk(raid.data, raid.item("physicalDisks", i)));
		}
		physicalArrays = new ArrayList();
		for (int i = 0; i < raid.count("physicalArrays"); i++) {
			physicalArrays.add(new PhysicalArray(raid.data, raid.item("physicalArrays", i)));
		}
		logicalDrives = drives(raid);
	}

	private void operation(String agent, int op, String key, int value) throws IOException {
		Properties body = new Properties();
		body.setProperty(key, "" + value);
		operation(agent, op, body);
	}

	public void loadConfiguration(String agent) throws IOException {
		operation(agent, 1, new Properties());
	}

	/** Silences the controller's alarm. */
	public void mute(String agent) throws IOException {
		operation(agent, 2, new Properties());
	}

	/** Makes a physical array of the disks that were select()ed. */
	public void createPhysicalArray(String agent) throws IOException {
		StringBuffer disks = new StringBuffer();
		for (int i = 0; i < physicalDisks.size(); i++) {
			if (((PhysicalDisk) physicalDisks.get(i)).selected) {
				disks.append(disks.length() > 0 ? "," : "").append(i);
			}
		}
		Properties body = new Properties();
		body.setProperty("raid.diskIndexes", disks.toString());
		operation(agent, 3, body);
	}

	public void deletePhysicalArray(String agent, int arrayIndex) throws IOException {
		operation(agent, 4, "raid.arrayIndex", arrayIndex);
	}

	/** Makes a logical drive on a physical array with the RAID level, capacity, stripe size and caching set on it. */
	public void createLogicalDrive(String agent, int arrayIndex) throws IOException {
		PhysicalArray array = (PhysicalArray) physicalArrays.get(arrayIndex);
		Properties body = new Properties();
		body.setProperty("raid.arrayIndex", "" + arrayIndex);
		body.setProperty("raid.raidLevel", "" + array.raidLevel);
		body.setProperty("raid.capacity", "" + array.capacity);
		body.setProperty("raid.stripeSize", "" + getStripeSizes()[array.stripeSize]);
		body.setProperty("raid.cachingState", "" + array.cachingState);
		operation(agent, 5, body);
	}

	public void deleteLogicalDrive(String agent, int driveIndex) throws IOException {
		operation(agent, 6, "raid.driveIndex", driveIndex);
	}

	public void rescan(String agent) throws IOException {
		operation(agent, 7, new Properties());
	}

	public void addGlobalHotSpare(String agent, int diskIndex) throws IOException {
		operation(agent, 8, "raid.diskIndex", diskIndex);
	}

	/** Starts rebuilding the array of a failed disk onto it. */
	public void startRebuild(String agent, int diskIndex) throws IOException {
		operation(agent, 9, "raid.diskIndex", diskIndex);
	}

	public void removeGlobalHotSpare(String agent, int diskIndex) throws IOException {
		operation(agent, 10, "raid.diskIndex", diskIndex);
	}

	/** The disks after loadConfiguration or an operation. */
	public ArrayList getPhysicalDisks() {
		return physicalDisks;
	}

	/** The physical arrays after loadConfiguration or an operation. */
	public ArrayList getPhysicalArrays() {
		return physicalArrays;
	}

	/** The logical drives (RaidSet). */
	public ArrayList getLogicalDrives() {
		return logicalDrives;
	}

	public String getModel() {
		return text("model");
	}

	public String getFirmwareRevision() {
		return text("firmwareRevision");
	}

	public String getBiosRevision() {
		return text("biosRevision");
	}

	public int getControllerNumber() {
		return number("controllerNumber");
	}

	public int getChannelCount() {
		return number("channelCount");
	}

	public int getDevicesPerChannel() {
		return number("devicesPerChannel");
	}

	/** Cache size in MB. */
	public int getCacheSize() {
		return number("cacheSize");
	}

	/** Battery backup unit: 0 none, 1 charged, 2 charging, 3 failed. */
	public int getBbuState() {
		return number("bbuState");
	}

	/** What the controller supports: 1 caching, 2 mute, 4 add hot spare, 8 rebuild, 16 rescan. */
	public int getFlags() {
		return number("flags");
	}

	public boolean getCachingFlag() {
		return (getFlags() & 1) != 0;
	}

	public boolean getMuteFlag() {
		return (getFlags() & 2) != 0;
	}

	public boolean getAddHotSpareFlag() {
		return (getFlags() & 4) != 0;
	}

	public boolean getRebuildFlag() {
		return (getFlags() & 8) != 0;
	}

	public boolean getRescanFlag() {
		return (getFlags() & 16) != 0;
	}

	/** The stripe sizes in KB that a logical drive may have. */
	public int[] getStripeSizes() {
		return numbers("stripeSizes", 0);
	}
}
