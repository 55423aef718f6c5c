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

import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;

public class StubAgent extends Thread {

	private Properties state;
	private DatagramSocket socket;
	private DatagramSocket sender;
	private byte[] guid = new byte[16];
	private InetAddress smc;
	private Random random = new Random();

	public StubAgent(Properties state) throws IOException {
		this.state = state;
		String hex = state.getProperty("agent.guid");
		for (int i = 0; i < 16; i++) {
			guid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		InetAddress address = InetAddress.getByName(state.getProperty("agent.address", "127.0.0.1"));
		socket = new DatagramSocket(3896, address);
		sender = new DatagramSocket(0, address);
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException {
		Properties state = new Properties();
		FileInputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/agent/agent.properties");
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
			answer.setProperty("session.challenge", hex(challenge));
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
		for (int i = 0; i < Integer.parseInt(state.getProperty("sel.records.count", "0")); i++) {
			int id = Integer.parseInt(state.getProperty("sel.records." + i + ".id"));
			if (id < start || id > end) {
				continue;
			}
			if (n == max) {
				next = id;
				break;
			}
			Properties record = new Properties();
			copy("sel.records." + i + ".", record);
			for (Enumeration e = record.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				answer.setProperty("sel.records." + n + key.substring(key.lastIndexOf('.')), record.getProperty(key));
			}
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
			sender.send(new DatagramPacket(data, data.length, smc, 3895));
		}
	}

	/** Copies the state keys that start with prefix. */
	void copy(String prefix, Properties to) {
		for (Enumeration e = state.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix)) {
				to.setProperty(key, state.getProperty(key));
			}
		}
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

	static String hex(byte[] bytes) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			text.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
		}
		return text.toString();
	}
}
