package com.seltelin.packet;

import com.seltelin.utils.SystemVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.util.HexFormat;
import java.util.Properties;

/**
 * One SMCP datagram: magic "SM", version, vendor, type, status, sequence,
 * the 16-byte GUID of the sender, then a body in Properties format.
 */
public class SmcpPacket {

	private static final int HEADER_LENGTH = 24;

	// Agent to SMC
	public static final int HEALTH = 1;
	public static final int EVENT = 2;
	public static final int KEY = 3;

	// Client to agent, one per agent operation
	public static final int SESSION_CHALLENGE = 0x10;
	public static final int GET_HEALTH = 0x11;
	public static final int GET_SYSTEM = 0x12;
	public static final int SET_SYSTEM = 0x13;
	public static final int GET_NOTIFICATION_TARGETS = 0x14;
	public static final int SET_NOTIFICATION_TARGETS = 0x15;
	public static final int TEST_NOTIFICATION = 0x16;
	public static final int CLEAR_SEL = 0x17;
	public static final int GET_SEL_INFO = 0x18;
	public static final int GET_SEL_ENTRIES = 0x19;
	public static final int SHUTDOWN = 0x1A;
	public static final int RESTART = 0x1B;
	public static final int GET_POWER_SETTINGS = 0x1C;
	public static final int SET_POWER_SETTINGS = 0x1D;
	public static final int GET_LICENSE = 0x1E;
	public static final int DOWNLOAD_KEY = 0x1F;
	public static final int ADD_TO_SMC = 0x20;
	public static final int DELETE_FROM_SMC = 0x21;
	public static final int GET_RESOURCES = 0x22;
	public static final int SET_RESOURCES = 0x23;
	public static final int RESTORE_THRESHOLDS = 0x24;
	public static final int RESET_SENSOR = 0x25;
	public static final int GET_SOFTWARE = 0x26;
	public static final int STOP_PROCESS = 0x27;
	public static final int SERVICE_CONTROL = 0x28;
	public static final int GET_STORAGE = 0x29;
	public static final int RAID_OPERATION = 0x2A;

	/** Set in the type of a response. */
	public static final int RESPONSE = 0x80;

	public int versionNumber;
	public int vendor;
	private int type;
	private int status;
	private int sequence;
	private byte[] guid = new byte[16];
	protected Properties body = new Properties();
	private byte[] message;
	private String ipAddress;

	public SmcpPacket(DatagramPacket datagram) throws MalformedPacketException {
		byte[] data = datagram.getData();
		int offset = datagram.getOffset();
		int length = datagram.getLength();
		if (length < HEADER_LENGTH || data[offset] != 'S' || data[offset + 1] != 'M') {
			throw new MalformedPacketException("Not an SMCP message");
		}
		ipAddress = datagram.getAddress().getHostAddress();
		message = new byte[length];
		System.arraycopy(data, offset, message, 0, length);
		versionNumber = message[2] & 0xff;
		vendor = message[3] & 0xff;
		type = message[4] & 0xff;
		status = message[5] & 0xff;
		sequence = ((message[6] & 0xff) << 8) | (message[7] & 0xff);
		System.arraycopy(message, 8, guid, 0, 16);
		try {
			body.load(new StringReader(new String(message, HEADER_LENGTH, length - HEADER_LENGTH, "UTF-8")));
		} catch (IOException e) {
			throw new MalformedPacketException("Bad SMCP body: " + e.getMessage());
		}
	}

	/**
	 * A packet to send; the vendor id is the GUID's.
	 */
	public SmcpPacket(int type, int status, int sequence, byte[] guid, Properties body) {
		this.versionNumber = new SystemVersion().getVersionNumber();
		this.vendor = guid[5] & 0xff;
		this.type = type;
		this.status = status;
		this.sequence = sequence;
		this.guid = guid;
		this.body = body;
		try {
			StringWriter text = new StringWriter();
			body.store(text, null);
			byte[] bytes = text.toString().getBytes("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write('S');
			out.write('M');
			out.write(versionNumber);
			out.write(vendor);
			out.write(type);
			out.write(status);
			out.write(sequence >> 8);
			out.write(sequence);
			out.write(guid, 0, 16);
			out.write(bytes, 0, bytes.length);
			message = out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/** The address a received packet came from. */
	public String getIpAddress() {
		return ipAddress;
	}

	public byte[] getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public int getSequence() {
		return sequence;
	}

	public Properties getBody() {
		return body;
	}

	public byte[] getGuidBytes() {
		return guid;
	}

	/** The GUID as its 32 lower-case hex digits. */
	public String getGuid() {
		return HexFormat.of().formatHex(guid);
	}

	public boolean isHealthPacket() {
		return type == HEALTH;
	}

	public boolean isEventPacket() {
		return type == EVENT;
	}

	public boolean isKeyPacket() {
		return type == KEY;
	}

	public boolean isNmcSystem() {
		return guid[1] == 1;
	}

	public boolean isSmsSystem() {
		return guid[1] == 2;
	}

	public boolean isClmSystem() {
		return guid[1] == 3;
	}

	public boolean isPetSystem() {
		return guid[1] == 4;
	}
}
