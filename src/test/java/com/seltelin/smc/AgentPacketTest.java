package com.seltelin.smc;

import static com.seltelin.smc.SmcTestServer.*;
import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.seltelin.ipmi.Bmc;
import com.seltelin.packet.SmcpPacket;
import com.seltelin.smc.log.EventLogEntry;

import agent.StubAgent;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The agent packets' handling, called behind the licence check. */
public class AgentPacketTest {

	static GreenMail mail;

	@BeforeClass
	public static void setUp() throws Exception {
		start();
		mail = mailServer();
	}

	@AfterClass
	public static void tearDown() {
		mail.stop();
	}

	static EventLogEntry lastEntry() throws Exception {
		return rmi.sortEventLog(-1, "", -1, "", 0, 1)[0];
	}

	@Test
	public void healthThenKeyFillTheSystem() throws Exception {
		byte[] g = guid(2, 0, 0x42);
		String ip = "127.0.0.42";
		thread("handleKeyPacket", datagram(SmcpPacket.KEY, g, ip, "system.location", "Lab"));
		assertNull(rmi.getManagedSystem(hex(g)));

		thread("handleHealthPacket", datagram(SmcpPacket.HEALTH, g, ip, "health.systemName", "DESK-42",
				"health.systemStatus", "1", "health.storageStatus", "12"));
		ManagedSystem ms = rmi.getManagedSystem(hex(g));
		assertTrue(ms.isDesktop());
		assertEquals(12, ms.getStorageStatus());
		assertEquals("Health check failed on DESK-42 (127.0.0.42)", lastEntry().getText());

		rmi.setBmc(hex(g), new Bmc(343, 0, 0, 0, 0, 0, 0, 1, "admin", "secret", "10.0.0.5"));
		thread("handleKeyPacket", datagram(SmcpPacket.KEY, g, ip, "system.location", "Lab", "system.function", "Web",
				"system.osVersion", "Linux", "power.state", "1", "bmc.manufacturerId", "157", "bmc.ipAddress",
				"10.9.9.9", "amt.version", "3.2"));
		thread("handleHealthPacket", datagram(SmcpPacket.HEALTH, g, ip, "health.systemName", "DESK-42b",
				"health.systemStatus", "6"));
		ms = rmi.getManagedSystem(hex(g));
		assertEquals("DESK-42b", ms.getSystemName());
		assertEquals("Lab", ms.getLocation());
		assertEquals("Web", ms.getFunction());
		assertEquals("Linux", ms.getSystemOs());
		assertEquals(1, ms.getPowerState());
		assertEquals("10.0.0.5", ms.getBmc().getBMCIPAddress());
		assertEquals("secret", ms.getBmc().getPassword());
		assertEquals(ip, ms.getAmtFirmware().getIPAddress());
	}

	@Test
	public void eventIsNotifiedAsTheMatrixSaysAndLogged() throws Exception {
		mail.purgeEmailFromAllMailboxes();
		TrapReceiver traps = new TrapReceiver();
		try {
			SmcAlertMatrix m = matrix(mail, "127.0.0.1:" + traps.port);
			m.setEmail1Address("ops@example.org");
			m.setPager1("pager@example.org");
			m.setEmail2Address("other@example.org");
			m.setHardwareEvents(new EventCategory(true, false, true, false, true, 2));
			rmi.setAlertMatrix(m);
			byte[] g = guid(1, 0, 0x43);
			thread("handleEventPacket", datagram(SmcpPacket.EVENT, g, "127.0.0.43", "event.superClass", "4",
					"event.subClass", "1", "event.severity", "12", "event.notify", "true", "event.instance",
					"CPU Fan 1", "event.description", "Fan too slow"));
			assertEquals(2, mail.getReceivedMessages().length);
			assertEquals("ops@example.org", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
			assertTrue(((String) mail.getReceivedMessages()[0].getContent()).contains("CPU Fan 1"));
			assertEquals(1, traps.traps.poll(5, TimeUnit.SECONDS).getSpecific());
			assertEquals("2", lastEntry().getCategory());
			assertTrue(lastEntry().getText().contains("Fan too slow"));
		} finally {
			traps.session.close();
		}
	}

	@Test
	public void testNotificationIsLoggedOnly() throws Exception {
		mail.purgeEmailFromAllMailboxes();
		byte[] g = guid(3, 0, 0x44);
		thread("handleHealthPacket", datagram(SmcpPacket.HEALTH, g, "127.0.0.44", "health.systemName", "NB-44"));
		thread("handleEventPacket", datagram(SmcpPacket.EVENT, g, "127.0.0.44", "event.superClass", "0",
				"event.subClass", "16", "event.notify", "true"));
		assertEquals("3", lastEntry().getCategory());
		assertEquals("NB-44", lastEntry().getSystemName());
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void performanceEventLogsTheProcessList() throws Exception {
		StubAgent agent = SmcTestServer.agent("127.0.0.45");
		try {
			thread("handleEventPacket", datagram(SmcpPacket.EVENT, guid(1, 0, 0x45), "127.0.0.45", "event.superClass",
					"256", "event.subClass", "1", "event.severity", "9", "event.description", "CPU busy"));
			assertEquals("5", lastEntry().getCategory());
			assertEquals("System", lastEntry().getParameters().get("process0name"));
			assertEquals("4", lastEntry().getParameters().get("process0id"));
		} finally {
			agent.close();
		}
	}

	@Test
	public void eventsFindTheirCategory() throws Exception {
		SmcAlertMatrix m = smc.getAlertMatrix();
		assertSame(m.getHardwareEvents(), thread("eventCategoryFor", 4, 1));
		assertSame(m.getAssetEvents(), thread("eventCategoryFor", 4, 5));
		assertSame(m.getStorageEvents(), thread("eventCategoryFor", 0x400, 1));
		assertSame(m.getNetworkEvents(), thread("eventCategoryFor", 0x700, 2));
		assertSame(m.getPerformanceEvents(), thread("eventCategoryFor", 0x100, 1));
		assertSame(m.getNetworkEvents(), thread("eventCategoryFor", 0, 16));
		assertNull(thread("eventCategoryFor", 0x900, 1));
	}
}
