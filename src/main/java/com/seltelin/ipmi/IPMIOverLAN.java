package com.seltelin.ipmi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import com.seltelin.data.SelEntries;
import com.seltelin.data.SelInfo;
import com.seltelin.data.SelRecord;

/**
 * IPMI 1.5 over LAN (RMCP, UDP 623) to one BMC: a session authenticated with
 * MD5, a straight password or none, as the BMC offers, and the chassis and
 * SEL commands. Int results are 0 on success, otherwise the IPMI completion
 * code, or NO_ANSWER when the BMC does not answer.
 */
public class IPMIOverLAN {

	private static final int PORT = 623, NO_ANSWER = -1;

	private static final int CHASSIS = 0, APP = 6, STORAGE = 0x0a;
	private static final int ADMIN = 4, TRIES = 3, TIMEOUT = 1000, SEL_BATCH = 10;
	private static final int NOT_PRESENT = 0xcb;

	private Bmc bmc;
	private DatagramSocket socket;
	private boolean trace;
	private int authType, sessionId, sessionSeq, rqSeq, completion;
	private byte[] password;

	public IPMIOverLAN(Bmc bmc) {
		this.bmc = bmc;
	}

	/** Opens a session at administrator level. */
	public int Connect() {
		FinalizeIPMI();
		password = pad16(bmc.getPassword());
		byte[] r = request(APP, 0x38, new byte[] { 0x0e, ADMIN });	// Get Channel Authentication Capabilities
		if (r == null) return completion;
		int type = (r[1] & 4) != 0 ? 2 : (r[1] & 0x10) != 0 ? 4 : 0;	// MD5, straight password, none
		byte[] d = new byte[17];
		d[0] = (byte) type;
		System.arraycopy(pad16(bmc.getUserName()), 0, d, 1, 16);
		r = request(APP, 0x39, d);	// Get Session Challenge
		if (r == null) return completion;
		authType = type;
		sessionId = (int) le(r, 0, 4);
		d = new byte[22];
		d[0] = (byte) type;
		d[1] = ADMIN;
		System.arraycopy(r, 4, d, 2, 16);
		d[18] = 1;	// our first outbound sequence number
		r = request(APP, 0x3a, d);	// Activate Session
		if (r == null) {
			authType = sessionId = 0;
			return completion;
		}
		authType = r[0] & 0x0f;
		sessionId = (int) le(r, 1, 4);
		sessionSeq = (int) le(r, 5, 4);
		return command(APP, 0x3b, new byte[] { ADMIN });	// Set Session Privilege Level
	}

	/** Closes the session, if any, and the socket. */
	public void FinalizeIPMI() {
		if (sessionSeq != 0) {
			byte[] id = new byte[4];
			putLe(id, 0, sessionId);
			command(APP, 0x3c, id);	// Close Session
		}
		authType = sessionId = sessionSeq = 0;
		if (socket != null) socket.close();
		socket = null;
	}

	public ChassisStatus GetChassisStatus() {
		byte[] r = request(CHASSIS, 1, new byte[0]);
		return r == null ? null : new ChassisStatus(r);
	}

	public int ChassisIdentify() {
		return command(CHASSIS, 4, new byte[0]);
	}

	public int ChassisPowerOn() {
		return command(CHASSIS, 2, new byte[] { 1 });
	}

	public int ChassisPowerOff() {
		return command(CHASSIS, 2, new byte[] { 0 });
	}

	public int ChassisReset() {
		return command(CHASSIS, 2, new byte[] { 3 });
	}

	/** Reserve SEL, then Clear SEL (initiate erase). */
	public int SELClear() {
		byte[] r = request(STORAGE, 0x42, new byte[0]);
		if (r == null) return completion;
		return command(STORAGE, 0x47, new byte[] { r[0], r[1], 'C', 'L', 'R', (byte) 0xaa });
	}

	public SelInfo GetSystemEventLogInfo() {
		byte[] r = request(STORAGE, 0x40, new byte[0]);
		if (r == null) return null;
		return new SelInfo(r[0] & 0xff, (int) le(r, 1, 2), (int) le(r, 3, 2), le(r, 5, 4) * 1000, le(r, 9, 4) * 1000,
				r[13] & 0xff);
	}

	/** Reads up to SEL_BATCH records from startId (0 is the first record); null if the BMC fails. */
	public SelEntries GetSystemEventLogEntries(int startId) {
		ArrayList records = new ArrayList();
		int id = startId;
		while (records.size() < SEL_BATCH && id != SelEntries.LAST) {
			byte[] r = request(STORAGE, 0x43, new byte[] { 0, 0, (byte) id, (byte) (id >> 8), 0, (byte) 0xff });
			if (r == null && completion != NOT_PRESENT) return null;
			if (r == null) {
				id = SelEntries.LAST;	// an empty SEL
			} else {
				id = (int) le(r, 0, 2);
				records.add(new SelRecord((int) le(r, 2, 2), r[4] & 0xff, le(r, 5, 4) * 1000, (int) le(r, 9, 2),
						r[11] & 0xff, r[12] & 0xff, r[13] & 0xff, (r[14] & 0x80) >> 7));
			}
		}
		return new SelEntries(startId, id, records);
	}

	/** Toggles a hex dump of every datagram to stdout. */
	public void TracePackets() {
		trace = !trace;
		System.out.println("Packet trace " + (trace ? "on" : "off"));
	}

	private int command(int netFn, int cmd, byte[] data) {
		request(netFn, cmd, data);
		return completion;
	}

	/** Sends one request; returns the response data after the completion code, or null (see completion). */
	private byte[] request(int netFn, int cmd, byte[] data) {
		rqSeq = (rqSeq + 1) & 0x3f;
		byte[] msg = new byte[7 + data.length];
		msg[0] = 0x20;	// BMC
		msg[1] = (byte) (netFn << 2);
		msg[2] = checksum(msg, 0, 2);
		msg[3] = (byte) 0x81;	// remote console software id
		msg[4] = (byte) (rqSeq << 2);
		msg[5] = (byte) cmd;
		System.arraycopy(data, 0, msg, 6, data.length);
		msg[msg.length - 1] = checksum(msg, 3, msg.length - 1);
		int auth = authType == 0 ? 0 : 16;
		byte[] p = new byte[14 + auth + msg.length];
		p[0] = 6;	// RMCP version 1.0, no ACK, class IPMI
		p[2] = (byte) 0xff;
		p[3] = 7;
		p[4] = (byte) authType;
		putLe(p, 5, sessionSeq);
		putLe(p, 9, sessionId);
		if (auth != 0) System.arraycopy(authCode(msg), 0, p, 13, 16);
		p[13 + auth] = (byte) msg.length;
		System.arraycopy(msg, 0, p, 14 + auth, msg.length);
		if (sessionSeq != 0) sessionSeq++;
		completion = NO_ANSWER;
		try {
			if (socket == null) {
				InetAddress address = InetAddress.getByName(bmc.getBMCIPAddress());
				socket = new DatagramSocket();
				socket.connect(address, PORT);
				socket.setSoTimeout(TIMEOUT);
			}
			byte[] b = new byte[1024];
			for (int t = 0; t < TRIES; t++) {
				dump("send", p, p.length);
				socket.send(new DatagramPacket(p, p.length));
				try {
					while (true) {
						DatagramPacket in = new DatagramPacket(b, b.length);
						socket.receive(in);
						dump("recv", b, in.getLength());
						int m = 14 + (b[4] == 0 ? 0 : 16), n = b[m - 1] & 0xff;
						if (b[3] != 7 || in.getLength() < m + n || n < 8) continue;
						if ((b[m + 4] & 0xff) >> 2 != rqSeq || (b[m + 5] & 0xff) != cmd) continue;
						completion = b[m + 6] & 0xff;
						return completion == 0 ? Arrays.copyOfRange(b, m + 7, m + n - 1) : null;
					}
				} catch (SocketTimeoutException e) {
				}
			}
		} catch (IOException e) {	// no such host, port unreachable
		}
		return null;
	}

	/** MD5(password, session id, message, session sequence, password) or the straight password. */
	private byte[] authCode(byte[] msg) {
		if (authType == 4) return password;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] id = new byte[4], seq = new byte[4];
			putLe(id, 0, sessionId);
			putLe(seq, 0, sessionSeq);
			md.update(password);
			md.update(id);
			md.update(msg);
			md.update(seq);
			md.update(password);
			return md.digest();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	private void dump(String what, byte[] b, int len) {
		if (!trace) return;
		StringBuffer s = new StringBuffer(what + " " + len + " bytes:");
		for (int i = 0; i < len; i++) {
			s.append(i % 16 == 0 ? "\n  " : " ");
			s.append(Integer.toHexString(0x100 | b[i] & 0xff).substring(1));
		}
		System.out.println(s);
	}

	private static byte checksum(byte[] b, int from, int to) {
		int sum = 0;
		for (int i = from; i < to; i++) sum += b[i];
		return (byte) -sum;
	}

	private static byte[] pad16(String s) {
		byte[] b = new byte[16];
		if (s != null) {
			byte[] t = s.getBytes();
			System.arraycopy(t, 0, b, 0, Math.min(16, t.length));
		}
		return b;
	}

	private static long le(byte[] b, int off, int n) {
		long v = 0;
		for (int i = n - 1; i >= 0; i--) v = v << 8 | b[off + i] & 0xff;
		return v;
	}

	private static void putLe(byte[] b, int off, int v) {
		for (int i = 0; i < 4; i++) b[off + i] = (byte) (v >> 8 * i);
	}
}
