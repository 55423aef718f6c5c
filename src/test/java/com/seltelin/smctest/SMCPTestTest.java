package com.seltelin.smctest;

import static org.junit.Assert.*;

import agent.StubAgent;

import com.seltelin.packet.MalformedPacketException;
import com.seltelin.packet.SmcpPacket;
import com.seltelin.smc.CentralMonitor;
import com.seltelin.smc.SmcTestServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Every SMCPTest command family through SMCPTest.main against the stand-in agent, then the error paths. */
public class SMCPTestTest {

	static final String A = "127.0.0.61 ";

	StubAgent stub;
	Properties state;

	@Before
	public void startAgent() throws Exception {
		stub = SmcTestServer.agent(A.trim());
		state = stub.getProperties();
	}

	@After
	public void stopAgent() {
		stub.close();
	}

	/** SMCPTest's stdout and stderr (and the agent's own lines) for one command line. */
	static String run(String line) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(buffer, true);
		System.setOut(capture);
		System.setErr(capture);
		try {
			SMCPTest.main(line.split(" "));
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buffer.toString();
	}

	static void has(String output, String... parts) {
		for (int i = 0; i < parts.length; i++) {
			assertTrue("no <" + parts[i] + "> in:\n" + output, output.contains(parts[i]));
		}
	}

	@Test
	public void resourcesThresholdsReArmAndSave() {
		has(run(A + "101"), "num_RCDs: 12", "ssi_descr: CPU 1 Temp", "Upper non-critical:\t70", "[ Chassis Intrusion ]",
				"utlzn_value: 23%", "sldi_deviceID: C:", "spdi_vendor: STUBRAID", "address: 198.51.100.77",
				"Stripe Size[2] = 64", "Status: Degraded (1)");
		String cpu = run(A + "101 256 1792");
		has(cpu, "num_RCDs: 2", "rd_threshold: 95", "net_adapter_desc: ");
		assertFalse(cpu.contains("[ Fan ]"));
		run(A + "29");
		assertEquals("80", state.getProperty("resource.groups.5.instances.0.threshold"));
		has(run(A + "101 1"), "Upper non-critical:\t65");
		run(A + "28 10");
		assertEquals("0", state.getProperty("resource.groups.3.instances.0.value.7"));
		has(run(A + "100"), "Hardware health: 6");
		assertNull(state.getProperty("resource.groups.0.threshold"));
		run(A + "27");
		assertEquals("0", state.getProperty("resource.groups.0.threshold"));
		assertEquals("80", state.getProperty("resource.groups.5.threshold"));
	}

	@Test
	public void healthSystemAndStorage() {
		has(run(A + "100"), "guid[1]: 1", "Agent Type: Server", "Storage health: 9", "System name: STUB-SERVER-01");
		has(run(A + "103"), "sys_mem_total_physical: 32768", "mmod_formfactor: 9 (DIMM)", "mmod_location: DIMM_B1",
				"slot_current_use: In use", "uport_descr: USB Keyboard", "sport_maxbaud: 115200");
		run(A + "25 Lab-2 Web Ops A-7 2024-01-02 99");
		assertEquals("Lab-2|99", state.getProperty("system.location") + "|" + state.getProperty("system.assetValue"));
		has(run(A + "103"), "sys_function: Web", "sys_owner: Ops", "sys_asset_number: A-7", "sys_asset_date: 2024-01-02");
		has(run(A + "105"), "ctlr_manufacturer: Stub Storage Inc.", "rdev_name: E:", "rdev_descr: DVD-ROM Drive");
	}

	@Test
	public void notificationTargets() {
		has(run(A + "102"), "not_email: admin@example.invalid", "not_popup: true");
		has(run(A + "26"), "not_email: <admin@example.invalid>");
		assertEquals("alerts.recipient@mail.example", state.getProperty("notify.email"));
		assertEquals("192.168.200.20;192.168.200.19", state.getProperty("notify.snmpTrap"));
		has(run(A + "102"), "not_smtp: 192.168.200.143", "not_emailfrom: alerts.sender@mail.example");
	}

	@Test
	public void testNotificationSendsEvent() throws Exception {
		DatagramSocket smc = null;
		for (int i = 0; smc == null; i++) {
			try {
				smc = new DatagramSocket(new InetSocketAddress("127.0.0.1", CentralMonitor.SMCP_PORT));
			} catch (BindException busy) { // another program's SMC, for a moment
				if (i == 20) {
					throw busy;
				}
				Thread.sleep(500);
			}
		}
		try {
			run(A + "111 4");
			has(run(A + "24"), "test notification sent");
			smc.setSoTimeout(3000);
			SmcpPacket packet;
			do {
				DatagramPacket datagram = new DatagramPacket(new byte[65507], 65507);
				smc.receive(datagram);
				packet = new SmcpPacket(datagram);
			} while (!packet.isEventPacket());
			assertEquals("16", packet.getBody().getProperty("event.subClass"));
		} finally {
			smc.close();
		}
	}

	@Test
	public void systemEventLog() {
		has(run(A + "106"), "selinfo_num_entries: 3", "selinfo_free_space: 16336");
		String first = run(A + "107 1 65535 2");
		has(first, "selhdr_endingID: 3", "selhdr_more_records: true", "rec_ID: 2", "rec_evdir: 1");
		assertFalse(first.contains("rec_ID: 3"));
		has(run(A + "107 3 65535 5"), "selhdr_more_records: false", "rec_snsr_descr: System Fan 1 lower critical going low");
		run(A + "21");
		assertEquals("0", state.getProperty("sel.records.count"));
		has(run(A + "106"), "selinfo_num_entries: 0", "selinfo_free_space: 16384");
		has(run(A + "107 0 65535 10"), "ArrayList size: 0");
	}

	@Test
	public void shutdownRestartAndPower() {
		has(run(A + "23 5"), "Shutting Down 127.0.0.61...", "shutting down in 5 s");
		assertEquals("0", state.getProperty("power.state"));
		has(run(A + "22 0"), "Restarting 127.0.0.61...");
		assertEquals("1", state.getProperty("power.state"));
		has(run(A + "110"), "Battery is high: true", "Disk Timeout:   1200", "Hour:      3");
		run(A + "19 0 60 300 0 900 120 60 1800");
		assertEquals("60 1800 2 6", state.getProperty("power.acDiskTimeout") + " " + state.getProperty("power.dcHibernateTimeout")
				+ " " + state.getProperty("power.scheduledOperations.0.day") + " " + state.getProperty("power.scheduledOperations.0.hour"));
		has(run(A + "110"), "System Timeout: 900", "Day:       2");
	}

	@Test
	public void softwareServicesAndStopProcess() {
		has(run(A + "104"), "proc_name: sqlservr.exe", "svc_name: W3SVC", "svc_start_type: Disabled", "App vendor: Seltelin");
		run(A + "108 32 x 1520");
		assertEquals("4", state.getProperty("software.processes.count"));
		assertEquals("Stopped", state.getProperty("software.services.1.state"));
		assertFalse(run(A + "104").contains("proc_pid: 1520"));
		run(A + "108 2 W3SVC");
		has(run(A + "108 1 W3SVC"), "State: Running", "StartType: Manual");
		run(A + "108 3 W3SVC");
		run(A + "108 5 W3SVC");
		assertEquals("Stopped Disabled", state.getProperty("software.services.2.state") + " " + state.getProperty("software.services.2.startType"));
		has(run(A + "108 2 W3SVC"), "Service W3SVC is disabled");
		run(A + "108 4 W3SVC");
		assertEquals("Automatic", state.getProperty("software.services.2.startType"));
	}

	@Test
	public void raidOperations() {
		has(run(A + "109 1 0"), "Physical Disk 4", "Status: 3", "RAID level index: 1 Capacity: 70007");
		has(run(A + "109 2 0"), "RAID alarm muted");
		run(A + "109 3 0 2 3");
		assertEquals("2 1", state.getProperty("raid.physicalArrays.count") + " " + state.getProperty("raid.physicalDisks.2.status"));
		run(A + "109 5 0 1 1 30000 2 1");
		assertEquals("64", state.getProperty("raid.logicalDrives.1.stripeSize"));
		has(run(A + "101 2048"), "Capacity: " + 30000L * 1048576, "# Logical Drives: 2");
		has(run(A + "109 4 0 1"), "cannot be deleted");
		run(A + "109 6 0 1");
		run(A + "109 4 0 1");
		assertEquals("1 -1", state.getProperty("raid.physicalArrays.count") + " " + state.getProperty("raid.physicalDisks.2.physicalArray"));
		has(run(A + "109 7 0"), "RAID rescan found 5 disks");
		run(A + "109 8 0 2");
		assertEquals("2", state.getProperty("raid.physicalDisks.2.status"));
		run(A + "109 10 0 2");
		assertEquals("0", state.getProperty("raid.physicalDisks.2.status"));
		run(A + "109 9 0 1");
		assertEquals("4 3", state.getProperty("raid.physicalDisks.1.status") + " " + state.getProperty("raid.logicalDrives.0.status"));
	}

	@Test
	public void licenceRefusedKeyAndSmc() {
		has(run(A + "111 1"), "Type:  Unknown", "State: None", "Active Key: <>", "Footprint:  <51A7-C0DE-0001>");
		has(run(A + "111 3 ABCD-1234 51A7-C0DE-0001"), "IOException: Licence key refused");
		assertEquals("", state.getProperty("license.activeKey"));
		has(run(A + "111 4 Lab-3 Mail"), "OS:       Debian GNU/Linux 12", "Location: Lab-3", "Function: Mail");
		assertEquals("127.0.0.1 Lab-3", state.getProperty("notify.smc") + " " + state.getProperty("system.location"));
		has(run(A + "111 5"), "DeleteFromSMC succeeded.");
		assertEquals("", state.getProperty("notify.smc"));
	}

	@Test
	public void sessionChallenge() throws Exception {
		String out = run(A + "112");
		has(out, "SessionId: 4660", "SequenceNumber: 1");
		String[] hex = out.split("Session Challenge - ")[1].split("\\R")[0].trim().split(" ");
		byte[] challenge = new byte[hex.length];
		for (int i = 0; i < hex.length; i++) {
			challenge[i] = (byte) Integer.parseInt(hex[i], 16);
		}
		assertEquals(16, challenge.length);
		StringBuffer header = new StringBuffer("Computed Session Header - 0 0 12 34 0 1 ");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(challenge);
		for (int i = 0; i < md5.length; i++) {
			header.append(Integer.toHexString(md5[i] & 0xff)).append(' ');
		}
		has(out, header.toString());
	}

	@Test
	public void ipRange() {
		has(run("x 1 192.0.2.250 192.0.3.4"), "validateIPAddressRange(): true Total systems: 11", "192.0.3.0 (c0000300)",
				"192.0.3.4 (c0000304)", "completed?: true");
		has(run("x 1 192.0.3.4 192.0.2.250"), "validateIPAddressRange(): false Total systems: 0");
		has(run("x 1 192.0.2.1 192.0.2.256"), "Invalid format - 192.0.2.256");
	}

	@Test
	public void usageAndNoAgent() {
		String[] wrong = { "", A + "28", A + "107 1 2", A + "111", A + "999" };
		for (int i = 0; i < wrong.length; i++) {
			has(run(wrong[i]), "Usage:", "112 --    Session Challenge");
		}
		assertEquals("SMCPTest.getHealth: java.net.PortUnreachableException", run("127.0.0.69 100").trim());
	}

	@Test
	public void agentErrors() throws Exception {
		byte[] junk = "hello".getBytes();
		try {
			new SmcpPacket(new DatagramPacket(junk, junk.length));
			fail("not SMCP accepted");
		} catch (MalformedPacketException expected) {
		}
		DatagramSocket socket = new DatagramSocket();
		socket.send(new DatagramPacket(junk, junk.length, new InetSocketAddress(A.trim(), 3896)));
		socket.close();
		has(run(A + "100"), "System name: STUB-SERVER-01");

		has(run(A + "28 99"), "SMCPTest.resetSensor: java.io.IOException: No resource.groups.3.instances item with instanceId 99");
		has(run(A + "108 3 NoSuchService"), "IOException: No software.services item with name NoSuchService");
		has(run(A + "108 32 x 99999"), "IOException: No software.processes item with id 99999");
		assertEquals("5", state.getProperty("software.processes.count"));
		has(run(A + "109 1 3"), "Could not find RAID Controller 3");
		state.setProperty("raid.instanceId", "3");
		has(run(A + "109 1 0"), "IOException: No RAID controller 0");
	}
}
