package com.seltelin.agent;

import java.util.ArrayList;
import java.util.Properties;

/** The resources of one type on an agent (all fans, all logical disks, …) with their group alert settings. */
public class ResourceGroup extends AlertItem {

	private ArrayList instances = new ArrayList();

	ResourceGroup(Properties p, String prefix) {
		super(p, prefix);
		for (int i = 0; i < count("instances"); i++) {
			instances.add(instance(p, item("instances", i)));
		}
	}

	private AlertItem instance(Properties p, String prefix) {
		switch (getType()) {
		case 1:
		case 2:
		case 4:
			return new Sensor(p, prefix);
		case 5:
			return new BinarySensor(p, prefix);
		case 9:
			return new RedundancySensor(p, prefix);
		case 256:
		case 512:
		case 513:
			return new ThresholdSensor(p, prefix);
		case 1024:
			return new LogicalDisk(p, prefix);
		case 1280:
			return new LogicalSensor(p, prefix);
		case 1792:
			return new NetworkAdapter(p, prefix);
		case 2048:
			return new LabelItem(p, prefix);
		default:
			return new AlertItem(p, prefix);
		}
	}

	/** Writes the type and the thresholds and alert settings of the group and its instances at prefix. */
	void write(Properties body, String prefix) {
		body.setProperty(prefix + "type", "" + getType());
		super.write(body, prefix);
		for (int i = 0; i < instances.size(); i++) {
			((AlertItem) instances.get(i)).write(body, prefix + "instances." + i + ".");
		}
	}

	/** The English name of a resource type. */
	public static String typeName(int type) {
		switch (type) {
		case 1:
			return "Temperature";
		case 2:
			return "Voltage";
		case 4:
			return "Fan";
		case 5:
			return "Chassis Intrusion";
		case 9:
			return "Power Unit";
		case 256:
			return "CPU";
		case 512:
			return "Memory";
		case 513:
			return "Memory Items";
		case 1024:
			return "Logical Disk";
		case 1280:
			return "Physical Disk";
		case 1792:
			return "Network";
		case 2048:
			return "RAID Controller";
		default:
			return "Resource type " + type;
		}
	}

	public String getTypeDescription() {
		return typeName(getType());
	}

	public ArrayList getInstances() {
		return instances;
	}

	public int getType() {
		return number("type");
	}
}
