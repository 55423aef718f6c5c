package com.seltelin.smc;

import static com.seltelin.smc.SmcTestServer.*;
import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.seltelin.smc.log.EventLogEntry;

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
			EventLogEntry[] log = rmi.getEventLog();
			assertEquals("Test notification from the SMC", log[log.length - 1].getText());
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
		EventLogEntry[] e = rmi.sortEventLog(-1, "", 1, "127.0.0.45", 0, -1);
		assertEquals(4, e.length);
		assertEquals("e3", e[0].getText());
		e = rmi.sortEventLog(2, "2000000", -1, "S69", 0, 5);
		assertEquals(1, e.length);
		assertEquals("e2", e[0].getText());
		assertEquals(0, rmi.sortEventLog(-1, "", 2, "127.0.0.45", 0, -1).length);
		assertEquals("e2", rmi.sortEventLog(-1, "", -1, "S69", 1, 1)[0].getText());
		rmi.removeEventLogEntries(guid, 2000, "3000000", 0, 1);
		e = rmi.sortEventLog(-1, "", -1, "S69", 0, -1);
		assertEquals(3, e.length);
		assertEquals("e1", e[1].getText());
		rmi.removeEventLogEntries(guid, 0, "", 0, -1);
		assertEquals(0, rmi.sortEventLog(-1, "", -1, "S69", 0, -1).length);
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
			byte[] expected = new byte[102];
			Arrays.fill(expected, 0, 6, (byte) 0xff);
			for (int i = 6; i < 102; i += 6) {
				System.arraycopy(new byte[] { 0, 0x11, 0x22, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc }, 0, expected, i, 6);
			}
			assertArrayEquals(expected, Arrays.copyOf(p.getData(), p.getLength()));
		} finally {
			receiver.close();
		}
		String[][] bad = { { "00:11:22:33:44", "10.0.0.1", "255.0.0.0" }, { "001122334455", "10.0.0.256", "255.0.0.0" },
				{ "001122334455", "10.0.0.1", "mask" } };
		for (int i = 0; i < bad.length; i++) {
			try {
				rmi.wakeManagedSystem(guid, bad[i][0], bad[i][1], bad[i][2]);
				fail(bad[i][0]);
			} catch (InvalidIPFormatException expected) {
			}
		}
	}

	@Test
	public void unknownSystemIsRefusedAndRemovedOnce() throws Exception {
		String guid = system(0x47, "127.0.0.47");
		assertTrue(rmi.getManagedSystems().containsKey(guid));
		rmi.removeManagedSystem(guid);
		assertNull(rmi.getManagedSystem(guid));
		try {
			rmi.removeManagedSystem(guid);
			fail();
		} catch (ManagedSystemNotFoundException expected) {
		}
		try {
			rmi.shutdownManagedSystem(guid);
			fail();
		} catch (ManagedSystemNotFoundException expected) {
		}
		try {
			rmi.setAmtFirmware(guid, null);
			fail();
		} catch (ManagedSystemNotFoundException expected) {
		}
	}
}
