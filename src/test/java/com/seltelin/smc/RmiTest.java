package com.seltelin.smc;

import static com.seltelin.smc.SmcTestServer.*;
import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.seltelin.smc.log.EventLogEntry;

import agent.StubAgent;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** The RMI interface, through RMI. */
public class RmiTest {

	@BeforeClass
	public static void setUp() throws Exception {
		start();
	}

	/** Adds a system (behind the licence check) and returns its GUID. */
	static String system(int n, String ip) {
		ManagedSystem ms = new ManagedSystem(1);
		ms.setGuid(hex(guid(1, 0, n)));
		ms.setIpAddress(ip);
		ms.setSystemName("S" + n);
		smc.updateHealth(ms);
		return ms.getGuid();
	}

	static String texts(EventLogEntry[] log) {
		String s = "";
		for (EventLogEntry e : log) s += e.getText() + " ";
		return s.trim();
	}

	@Test
	public void alertMatrixIsSavedAndTested() throws Exception {
		GreenMail mail = mailServer();
		TrapReceiver traps = new TrapReceiver();
		try {
			SmcAlertMatrix m = matrix(mail, "127.0.0.1:" + traps.port);
			m.setEmail1Address("ops@example.org");
			m.setPager2("pager@example.org");
			rmi.setAlertMatrix(m);
			assertEquals("ops@example.org", new SmcAlertMatrix("alerts.properties").getEmail1Address());
			rmi.testAlerts();
			assertEquals(2, mail.getReceivedMessages().length);
			assertEquals(16, traps.traps.poll(5, TimeUnit.SECONDS).getSpecific());
			assertEquals("Test notification from the SMC", rmi.sortEventLog(-1, "", -1, "", 0, 1)[0].getText());
		} finally {
			traps.session.close();
			mail.stop();
		}
	}

	@Test
	public void eventLogIsFilteredSlicedAndRemoved() throws Exception {
		String guid = system(0x45, "127.0.0.45");
		for (int i = 0; i < 4; i++) {
			smc.eventLog.logEvent(new EventLogEntry("" + (1000000L * (i + 1)), i % 2 == 0 ? "2" : "4", "127.0.0.45", "S69", "e" + i));
		}
		assertEquals("e3 e2 e1 e0", texts(rmi.sortEventLog(-1, "", 1, "127.0.0.45", 0, -1)));
		assertEquals("e2", texts(rmi.sortEventLog(2, "2000000", -1, "S69", 0, 5)));
		assertEquals("", texts(rmi.sortEventLog(-1, "", 2, "127.0.0.45", 0, -1)));
		assertEquals("e2", texts(rmi.sortEventLog(-1, "", -1, "S69", 1, 1)));
		rmi.removeEventLogEntries(guid, 2000, "3000000", 0, 1);
		assertEquals("e3 e1 e0", texts(rmi.sortEventLog(-1, "", -1, "S69", 0, -1)));
		rmi.removeEventLogEntries(guid, 0, "", 0, -1);
		assertEquals("", texts(rmi.sortEventLog(-1, "", -1, "S69", 0, -1)));
	}

	@Test
	public void wakeSendsMagicPacketToBroadcast() throws Exception {
		String guid = system(0x46, "127.0.0.46");
		DatagramSocket receiver = new DatagramSocket(9, InetAddress.getByName("127.0.0.46"));
		receiver.setSoTimeout(5000);
		try {
			rmi.wakeManagedSystem(guid, "00-11-22-aa-BB-cc", "127.0.0.46", "255.255.255.255");
			DatagramPacket p = new DatagramPacket(new byte[200], 200);
			receiver.receive(p);
			byte[] mac = { 0, 0x11, 0x22, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc };
			byte[] expected = new byte[102];
			for (int i = 0; i < 102; i++) expected[i] = i < 6 ? (byte) 0xff : mac[i % 6];
			assertArrayEquals(expected, Arrays.copyOf(p.getData(), p.getLength()));
		} finally {
			receiver.close();
		}
		String[][] bad = { { "00:11:22:33:44", "10.0.0.1", "255.0.0.0" }, { "001122334455", "10.0.0.256", "255.0.0.0" },
				{ "001122334455", "10.0.0.1", "mask" } };
		for (String[] b : bad) {
			assertThrows(InvalidIPFormatException.class, () -> rmi.wakeManagedSystem(guid, b[0], b[1], b[2]));
		}
	}

	@Test
	public void shutdownAndRestartReachTheAgent() throws Exception {
		StubAgent agent = agent("127.0.0.41");
		try {
			String guid = system(0x41, "127.0.0.41");
			rmi.shutdownManagedSystem(guid);
			assertEquals("0", agent.getProperties().getProperty("power.state"));
			rmi.restartManagedSystem(guid);
			assertEquals("1", agent.getProperties().getProperty("power.state"));
		} finally {
			agent.close();
		}
	}

	@Test
	public void bulkAddAddsEachAgentOfTheRange() throws Exception {
		StubAgent a = agent("127.0.0.42");
		StubAgent b = agent("127.0.0.43");
		try {
			smc.addAgents(new BulkAddJob("127.0.0.42", "127.0.0.43", "Lab 7", "Mail"));
			assertThrows(JobAlreadyRunningException.class, () -> smc.addAgents(new BulkAddJob("127.0.0.42", "127.0.0.42", "", "")));
			for (int i = 0; i < 100 && !rmi.getBulkAddJob().isCompleted(); i++) Thread.sleep(100);
			assertTrue(rmi.getBulkAddJob().isCompleted());
			assertEquals("Lab 7", a.getProperties().getProperty("system.location"));
			assertEquals("Mail", b.getProperties().getProperty("system.function"));
		} finally {
			a.close();
			b.close();
		}
		String[][] bad = { { "127.0.0.9", "127.0.0.1" }, { "127.0.0", "127.0.0.1" }, { "10.0.0.0", "10.2.0.0" } };
		for (String[] r : bad) {
			assertThrows(InvalidIPAddressRangeException.class, () -> smc.addAgents(new BulkAddJob(r[0], r[1], "", "")));
		}
	}

	@Test
	public void unknownSystemIsRefusedAndRemovedOnce() throws Exception {
		String guid = system(0x47, "127.0.0.47");
		assertTrue(rmi.getManagedSystems().containsKey(guid));
		rmi.removeManagedSystem(guid);
		assertNull(rmi.getManagedSystem(guid));
		assertThrows(ManagedSystemNotFoundException.class, () -> rmi.removeManagedSystem(guid));
		assertThrows(ManagedSystemNotFoundException.class, () -> rmi.shutdownManagedSystem(guid));
		assertThrows(ManagedSystemNotFoundException.class, () -> rmi.setAmtFirmware(guid, null));
	}
}
