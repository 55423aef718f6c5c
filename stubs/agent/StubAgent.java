/*
 * STAND-IN for the SMC agent, the program that runs on each managed system
 * (a host program that is not part of this project). It answers SMCP
 * requests on UDP 3896 from a state file with the project's own SmcpPacket
 * code, and after add-to-SMC sends health and key packets to the SMC's
 * UDP 3895. It never sends to its notification targets, reports no
 * licence and refuses every key.
 */
package agent;

import com.seltelin.packet.SmcpPacket;
import com.seltelin.smc.CentralMonitor;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HexFormat;
import java.util.Properties;
import java.util.Random;

public class StubAgent extends Thread {

	private Properties state;
	private DatagramSocket socket;
	private DatagramSocket sender;
	private byte[] guid;
	private InetAddress smc;
	private Random random = new Random();

	public StubAgent(Properties state) throws IOException {
		this.state = state;
		guid = HexFormat.of().parseHex(state.getProperty("agent.guid"));
		InetAddress address = InetAddress.getByName(state.getProperty("agent.address", "127.0.0.1"));
		socket = new DatagramSocket(3896, address);
		sender = new DatagramSocket(0, address);
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException {
		Properties state = new Properties();
		FileInputStream in = new FileInputStream(args[0]);
		state.load(in);
		in.close();
		StubAgent agent = new StubAgent(state);
		System.out.println("Agent listening on " + agent.socket.getLocalAddress().getHostAddress() + ":3896");
		agent.run();
	}

	public Properties getProperties() {
		return state;
	}

	/** Stops the agent; returns once its port is free (a socket closed under a blocked receive frees it only when that returns). */
	public void close() {
		socket.close();
		sender.close();
		try {
			join(3000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void run() {
		new Thread() {
			public void run() {
				report();
			}
		}.start();
		byte[] buffer = new byte[65507];
		while (!socket.isClosed()) {
			try {
				DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
				socket.receive(datagram);
				SmcpPacket request = new SmcpPacket(datagram);
				Properties answer = new Properties();
				int status = 0;
				try {
					synchronized (state) {
						handle(request.getType(), request.getBody(), answer, datagram.getAddress());
					}
				} catch (IllegalArgumentException e) {
					status = 1;
					answer.setProperty("error", e.getMessage());
				}
				byte[] data = new SmcpPacket(request.getType() | SmcpPacket.RESPONSE, status,
						request.getSequence(), guid, answer).getMessage();
				socket.send(new DatagramPacket(data, data.length, datagram.getSocketAddress()));
			} catch (SocketException e) {
				return;
			} catch (Exception e) {
				System.out.println("Agent: dropped a request: " + e);
			}
		}
	}

	/**
	 * Carries out one request on the state; an IllegalArgumentException
	 * becomes an error response with its text.
	 */
	private void handle(int type, Properties body, Properties answer, InetAddress from) throws IOException {
		switch (type) {
		case SmcpPacket.SESSION_CHALLENGE:
			copy("session.", answer);
			byte[] challenge = new byte[16];
			random.nextBytes(challenge);
			answer.setProperty("session.challenge", HexFormat.of().formatHex(challenge));
			break;
		case SmcpPacket.GET_HEALTH:
			copy("health.", answer);
			break;
		case SmcpPacket.ADD_TO_SMC:
			smc = from;
			store(body);
			state.setProperty("notify.smc", from.getHostAddress());
			String[] keys = { "system.osVersion", "system.location", "system.function" };
			for (int i = 0; i < keys.length; i++) {
				answer.setProperty(keys[i], state.getProperty(keys[i], ""));
			}
			System.out.println("Agent: added to the SMC at " + from.getHostAddress());
			break;
		case SmcpPacket.DELETE_FROM_SMC:
			smc = null;
			state.setProperty("notify.smc", "");
			System.out.println("Agent: deleted from the SMC");
			break;
		case SmcpPacket.GET_SYSTEM:
			copy("system.", answer);
			break;
		case SmcpPacket.GET_NOTIFICATION_TARGETS:
			copy("notify.", answer);
			break;
		case SmcpPacket.GET_POWER_SETTINGS:
			copy("power.", answer);
			break;
		case SmcpPacket.GET_LICENSE:
			copy("license.", answer);
			break;
		case SmcpPacket.SET_SYSTEM:
		case SmcpPacket.SET_NOTIFICATION_TARGETS: // only recorded, never sent to
		case SmcpPacket.SET_POWER_SETTINGS:
			store(body);
			break;
		case SmcpPacket.GET_SEL_INFO:
			copy("sel.", answer);
			answer.keySet().removeIf(key -> ((String) key).startsWith("sel.records."));
			break;
		case SmcpPacket.GET_SEL_ENTRIES:
			selEntries(body, answer);
			break;
		case SmcpPacket.CLEAR_SEL:
			int entries = Integer.parseInt(state.getProperty("sel.entryCount"));
			state.keySet().removeIf(key -> ((String) key).startsWith("sel.records."));
			state.setProperty("sel.records.count", "0");
			state.setProperty("sel.entryCount", "0");
			state.setProperty("sel.freeSpace", "" + (Integer.parseInt(state.getProperty("sel.freeSpace")) + 16 * entries));
			state.setProperty("sel.lastEraseTimestamp", "" + System.currentTimeMillis());
			System.out.println("Agent: SEL cleared, " + entries + " entries erased");
			break;
		case SmcpPacket.SHUTDOWN:
		case SmcpPacket.RESTART:
			boolean off = type == SmcpPacket.SHUTDOWN;
			state.setProperty("power.state", off ? "0" : "1");
			System.out.println("Agent: " + (off ? "shutting down" : "restarting") + " in "
					+ body.getProperty("power.waitSeconds", "0") + " s, power.state = " + state.getProperty("power.state"));
			break;
		case SmcpPacket.DOWNLOAD_KEY:
			System.out.println("Agent: licence key refused");
			throw new IllegalArgumentException("Licence key refused: this agent takes no key");
		case SmcpPacket.TEST_NOTIFICATION:
			Properties event = new Properties();
			event.setProperty("event.superClass", "0");
			event.setProperty("event.subClass", "16");
			event.setProperty("event.severity", "6");
			event.setProperty("event.notify", "true");
			event.setProperty("event.description", "Test notification");
			sendToSmc(SmcpPacket.EVENT, event);
			System.out.println("Agent: test notification sent");
			break;
		case SmcpPacket.GET_RESOURCES:
			resources(body.getProperty("resource.types"), answer);
			break;
		case SmcpPacket.SET_RESOURCES: {
			// groups by type: the body may hold a filtered, renumbered collection
			for (int i = 0; i < Integer.parseInt(body.getProperty("resource.groups.count", "0")); i++) {
				String group = "resource.groups." + find("resource.groups", "type", body.getProperty("resource.groups." + i + ".type")) + ".";
				Properties settings = new Properties();
				rename(body, "resource.groups." + i + ".", group, settings);
				settings.remove(group + "type");
				store(settings);
			}
			break;
		}
		case SmcpPacket.RESTORE_THRESHOLDS: {
			Properties defaults = new Properties();
			rename(state, "agent.default.", "", defaults);
			store(defaults);
			System.out.println("Agent: thresholds restored to their defaults");
			break;
		}
		case SmcpPacket.RESET_SENSOR: {
			String chassis = "resource.groups." + find("resource.groups", "type", "5") + ".";
			String sensor = chassis + "instances." + find(chassis + "instances", "instanceId", body.getProperty("resource.sensorNumber")) + ".";
			state.setProperty(sensor + "value.7", "0");
			state.setProperty(sensor + "health", "6");
			state.setProperty(chassis + "health", "6");
			state.setProperty("health.serverboardStatus", "6");
			System.out.println("Agent: chassis sensor " + body.getProperty("resource.sensorNumber") + " re-armed");
			break;
		}
		case SmcpPacket.GET_SOFTWARE:
			copy("software.", answer);
			break;
		case SmcpPacket.STOP_PROCESS: {
			int process = find("software.processes", "id", body.getProperty("software.id"));
			System.out.println("Agent: process " + body.getProperty("software.id") + " ("
					+ state.getProperty("software.processes." + process + ".name") + ") stopped");
			removeItem("software.processes", process);
			for (int i = 0; i < count("software.services"); i++) { // the service whose process it was stops
				if (body.getProperty("software.id").equals(state.getProperty("software.services." + i + ".pid"))) {
					state.setProperty("software.services." + i + ".state", "Stopped");
					state.setProperty("software.services." + i + ".pid", "0");
				}
			}
			break;
		}
		case SmcpPacket.SERVICE_CONTROL:
			serviceControl(body, answer);
			break;
		case SmcpPacket.GET_STORAGE:
			copy("storage.", answer);
			break;
		case SmcpPacket.RAID_OPERATION:
			raid(body);
			copy("raid.", answer);
			break;
		default:
			throw new IllegalArgumentException("Unsupported request type " + type);
		}
	}

	/** Answers the SEL records with ids from sel.startId to sel.endId, at most sel.recordCount, and the id to ask for next. */
	private void selEntries(Properties body, Properties answer) {
		int start = Integer.parseInt(body.getProperty("sel.startId", "0"));
		int end = Integer.parseInt(body.getProperty("sel.endId", "65535"));
		int max = Integer.parseInt(body.getProperty("sel.recordCount", "1"));
		int n = 0;
		int next = 0xFFFF;
		for (int i = 0; i < count("sel.records"); i++) {
			int id = Integer.parseInt(state.getProperty("sel.records." + i + ".id"));
			if (id < start || id > end) {
				continue;
			}
			if (n == max) {
				next = id;
				break;
			}
			rename(state, "sel.records." + i + ".", "sel.records." + n + ".", answer);
			n++;
		}
		answer.setProperty("sel.records.count", "" + n);
		answer.setProperty("sel.startId", "" + start);
		answer.setProperty("sel.endingId", "" + next);
		answer.setProperty("sel.recordCount", "" + n);
		answer.setProperty("sel.moreRecords", "" + (next != 0xFFFF));
	}

	/** Sends health then key packets to the SMC every agent.interval seconds. */
	private void report() {
		while (!sender.isClosed()) {
			try {
				synchronized (state) {
					Properties health = new Properties();
					copy("health.", health);
					sendToSmc(SmcpPacket.HEALTH, health);
					Properties key = new Properties();
					copy("bmc.", key);
					copy("amt.", key);
					key.setProperty("system.location", state.getProperty("system.location", ""));
					key.setProperty("system.function", state.getProperty("system.function", ""));
					key.setProperty("system.osVersion", state.getProperty("system.osVersion", ""));
					key.setProperty("power.state", state.getProperty("power.state", "1"));
					sendToSmc(SmcpPacket.KEY, key);
				}
				Thread.sleep(1000L * Integer.parseInt(state.getProperty("agent.interval", "30")));
			} catch (Exception e) {
				return;
			}
		}
	}

	private void sendToSmc(int type, Properties body) throws IOException {
		if (smc != null) {
			byte[] data = new SmcpPacket(type, 0, 0, guid, body).getMessage();
			sender.send(new DatagramPacket(data, data.length, smc, CentralMonitor.SMCP_PORT));
		}
	}

	/** Copies the state keys that start with prefix. */
	void copy(String prefix, Properties to) {
		rename(state, prefix, prefix, to);
	}

	/** Stores every key of the request in the state. */
	void store(Properties body) {
		for (Enumeration e = body.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			state.setProperty(key, body.getProperty(key));
			System.out.println("Agent: " + key + " = " + body.getProperty(key));
		}
	}

	/** Removes item index of the list prefix, moving the later items down. */
	void removeItem(String prefix, int index) {
		int count = Integer.parseInt(state.getProperty(prefix + ".count", "0"));
		if (index < 0 || index >= count) {
			throw new IllegalArgumentException("No item " + index + " in " + prefix);
		}
		Properties moved = new Properties();
		for (Enumeration e = state.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix + ".") && !key.equals(prefix + ".count")) {
				String rest = key.substring(prefix.length() + 1);
				int i = Integer.parseInt(rest.substring(0, rest.indexOf('.')));
				if (i > index) {
					moved.setProperty(prefix + "." + (i - 1) + rest.substring(rest.indexOf('.')), state.getProperty(key));
				}
				if (i >= index) {
					state.remove(key);
				}
			}
		}
		state.putAll(moved);
		state.setProperty(prefix + ".count", "" + (count - 1));
	}

	/** Answers the resource groups of the listed types (all when types is null), renumbered. */
	private void resources(String types, Properties answer) {
		int n = 0;
		for (int i = 0; i < count("resource.groups"); i++) {
			String type = state.getProperty("resource.groups." + i + ".type");
			if (types == null || ("," + types + ",").indexOf("," + type + ",") >= 0) {
				rename(state, "resource.groups." + i + ".", "resource.groups." + n + ".", answer);
				if (type.equals("2048")) {
					// the logical drives of the one RAID controller
					rename(state, "raid.logicalDrives.", "resource.groups." + n + ".instances.0.logicalDrives.", answer);
				}
				n++;
			}
		}
		answer.setProperty("resource.groups.count", "" + n);
		answer.setProperty("resource.agentVersion", state.getProperty("resource.agentVersion"));
	}

	/** Service operations 1 query, 2 start, 3 stop, 4 enable, 5 disable; answers the service. */
	private void serviceControl(Properties body, Properties answer) {
		String by = body.containsKey("software.name") ? "name" : "description";
		String s = "software.services." + find("software.services", by, body.getProperty("software." + by)) + ".";
		String name = state.getProperty(s + "name");
		switch (Integer.parseInt(body.getProperty("software.operation"))) {
		case 1:
			break;
		case 2:
			if ("Disabled".equals(state.getProperty(s + "startType"))) {
				throw new IllegalArgumentException("Service " + name + " is disabled");
			}
			state.setProperty(s + "state", "Running");
			state.setProperty(s + "pid", "" + (1000 + random.nextInt(9000)));
			System.out.println("Agent: service " + name + " started, pid " + state.getProperty(s + "pid"));
			break;
		case 3:
			state.setProperty(s + "state", "Stopped");
			state.setProperty(s + "pid", "0");
			System.out.println("Agent: service " + name + " stopped");
			break;
		case 4:
		case 5:
			state.setProperty(s + "startType", body.getProperty("software.operation").equals("4") ? "Automatic" : "Disabled");
			System.out.println("Agent: service " + name + " start type " + state.getProperty(s + "startType"));
			break;
		default:
			throw new IllegalArgumentException("Unknown service operation " + body.getProperty("software.operation"));
		}
		rename(state, s, "software.", answer);
	}

	/**
	 * RAID operations on the one controller raid.instanceId: 1 configuration, 2 mute, 3/4 create/delete
	 * physical array, 5/6 create/delete logical drive, 7 rescan, 8/10 add/remove global hot spare,
	 * 9 rebuild. Disk status: 0 ready, 1 online, 2 hot spare, 3 failed, 4 rebuilding.
	 */
	private void raid(Properties body) {
		if (!state.getProperty("raid.instanceId").equals(body.getProperty("raid.instanceId"))) {
			throw new IllegalArgumentException("No RAID controller " + body.getProperty("raid.instanceId"));
		}
		int op = Integer.parseInt(body.getProperty("raid.operation"));
		String disk = body.getProperty("raid.diskIndex");
		switch (op) {
		case 1:
			return;
		case 2:
			System.out.println("Agent: RAID alarm muted");
			return;
		case 3:
			createArray(body.getProperty("raid.diskIndexes").split(","));
			return;
		case 4:
			deleteArray(Integer.parseInt(body.getProperty("raid.arrayIndex")));
			return;
		case 5:
			createDrive(body);
			return;
		case 6:
			deleteDrive(Integer.parseInt(body.getProperty("raid.driveIndex")));
			return;
		case 7:
			System.out.println("Agent: RAID rescan found " + count("raid.physicalDisks") + " disks");
			return;
		case 8:
			diskStatus(disk, "0", "2", "added as global hot spare");
			return;
		case 9:
			diskStatus(disk, "3", "4", "rebuilding");
			for (int i = 0; i < count("raid.logicalDrives"); i++) {
				if (state.getProperty("raid.logicalDrives." + i + ".physicalArray").equals(state.getProperty("raid.physicalDisks." + disk + ".physicalArray"))) {
					state.setProperty("raid.logicalDrives." + i + ".status", "3");
					state.setProperty("raid.logicalDrives." + i + ".buildPercent", "0");
				}
			}
			return;
		case 10:
			diskStatus(disk, "2", "0", "removed as global hot spare");
			return;
		default:
			throw new IllegalArgumentException("Unknown RAID operation " + op);
		}
	}

	/** Moves disk index disk from status from to status to. */
	private void diskStatus(String disk, String from, String to, String what) {
		String key = "raid.physicalDisks." + disk + ".status";
		if (!from.equals(state.getProperty(key))) {
			throw new IllegalArgumentException("Disk " + disk + " has status " + state.getProperty(key) + ", not " + from);
		}
		state.setProperty(key, to);
		System.out.println("Agent: RAID disk " + disk + " " + what);
	}

	private void createArray(String[] disks) {
		long smallest = Long.MAX_VALUE;
		if (disks[0].length() == 0) {
			throw new IllegalArgumentException("No disks selected");
		}
		for (int i = 0; i < disks.length; i++) {
			if (!"0".equals(state.getProperty("raid.physicalDisks." + disks[i] + ".status"))) {
				throw new IllegalArgumentException("Disk " + disks[i] + " is not ready");
			}
			smallest = Math.min(smallest, Long.parseLong(state.getProperty("raid.physicalDisks." + disks[i] + ".capacity")));
		}
		int a = count("raid.physicalArrays");
		for (int i = 0; i < disks.length; i++) {
			state.setProperty("raid.physicalDisks." + disks[i] + ".physicalArray", "" + a);
			state.setProperty("raid.physicalDisks." + disks[i] + ".status", "1");
		}
		long mb = smallest / 1048576;
		int n = disks.length;
		state.setProperty("raid.physicalArrays." + a + ".diskCount", "" + n);
		// RAID level indexes 0 RAID 0, 1 RAID 1, 3 RAID 5
		state.setProperty("raid.physicalArrays." + a + ".raidCapacities", n * mb + "," + (n == 2 ? mb : -1) + ",-1," + (n > 2 ? (n - 1) * mb : -1));
		state.setProperty("raid.physicalArrays." + a + ".canDelete", "true");
		state.setProperty("raid.physicalArrays.count", "" + (a + 1));
		System.out.println("Agent: physical array " + a + " created from disks " + String.join(",", disks));
	}

	private void deleteArray(int a) {
		if (!"true".equals(state.getProperty("raid.physicalArrays." + a + ".canDelete"))) {
			throw new IllegalArgumentException("Physical array " + a + " cannot be deleted");
		}
		removeItem("raid.physicalArrays", a);
		for (int i = 0; i < count("raid.physicalDisks"); i++) {
			String d = "raid.physicalDisks." + i + ".";
			int on = Integer.parseInt(state.getProperty(d + "physicalArray"));
			if (on == a) {
				state.setProperty(d + "status", "0");
			}
			state.setProperty(d + "physicalArray", "" + (on == a ? -1 : on > a ? on - 1 : on));
		}
		for (int i = 0; i < count("raid.logicalDrives"); i++) {
			String d = "raid.logicalDrives." + i + ".physicalArray";
			int on = Integer.parseInt(state.getProperty(d));
			state.setProperty(d, "" + (on > a ? on - 1 : on));
		}
		System.out.println("Agent: physical array " + a + " deleted");
	}

	private void createDrive(Properties body) {
		String a = body.getProperty("raid.arrayIndex");
		String array = "raid.physicalArrays." + a + ".";
		if (!state.containsKey(array + "diskCount")) {
			throw new IllegalArgumentException("No physical array " + a);
		}
		String[] capacities = state.getProperty(array + "raidCapacities").split(",");
		int level = Integer.parseInt(body.getProperty("raid.raidLevel"));
		long mb = Long.parseLong(body.getProperty("raid.capacity"));
		if (level < 0 || level >= capacities.length || mb < 1 || mb > Long.parseLong(capacities[level])) {
			throw new IllegalArgumentException("RAID level index " + level + " with " + mb + " MB is not possible on array " + a);
		}
		int n = count("raid.logicalDrives");
		String[] fields = { "physicalArray", a, "raidLevel", "" + level, "capacity", "" + mb * 1048576,
				"stripeSize", body.getProperty("raid.stripeSize"), "diskCount", state.getProperty(array + "diskCount"),
				"cachingState", body.getProperty("raid.cachingState"), "canDelete", "true", "status", "0", "health", "6",
				"buildPercent", "100", "initPercent", "100", "consistencyCheckPercent", "100" };
		for (int i = 0; i < fields.length; i += 2) {
			state.setProperty("raid.logicalDrives." + n + "." + fields[i], fields[i + 1]);
		}
		state.setProperty("raid.logicalDrives.count", "" + (n + 1));
		state.setProperty(array + "canDelete", "false");
		System.out.println("Agent: logical drive " + n + " created on physical array " + a);
	}

	private void deleteDrive(int d) {
		if (!"true".equals(state.getProperty("raid.logicalDrives." + d + ".canDelete"))) {
			throw new IllegalArgumentException("Logical drive " + d + " cannot be deleted");
		}
		String a = state.getProperty("raid.logicalDrives." + d + ".physicalArray");
		removeItem("raid.logicalDrives", d);
		boolean used = false;
		for (int i = 0; i < count("raid.logicalDrives"); i++) {
			used |= a.equals(state.getProperty("raid.logicalDrives." + i + ".physicalArray"));
		}
		state.setProperty("raid.physicalArrays." + a + ".canDelete", "" + !used);
		System.out.println("Agent: logical drive " + d + " deleted");
	}

	int count(String list) {
		return Integer.parseInt(state.getProperty(list + ".count", "0"));
	}

	/** The index of the item of list whose field is value. */
	int find(String list, String field, String value) {
		for (int i = 0; i < count(list); i++) {
			if (state.getProperty(list + "." + i + "." + field, "").equals(value)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No " + list + " item with " + field + " " + value);
	}

	/** Copies the keys of from that start with prefix to to, with prefix replaced by newPrefix. */
	static void rename(Properties from, String prefix, String newPrefix, Properties to) {
		for (Enumeration e = from.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix)) {
				to.setProperty(newPrefix + key.substring(prefix.length()), from.getProperty(key));
			}
		}
	}
}
