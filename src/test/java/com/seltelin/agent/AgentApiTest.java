package com.seltelin.agent;

import static org.junit.Assert.*;

import agent.StubAgent;

import com.seltelin.agent.license.LicenseData;
import com.seltelin.agent.license.LicenseState;
import com.seltelin.agent.license.LicenseType;
import com.seltelin.packet.MalformedPacketException;
import com.seltelin.packet.SmcpPacket;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the part-1 agent classes as SMCPTest does, against the stand-in agent. */
public class AgentApiTest {

	static final String AGENT = "127.0.0.21";

	StubAgent stub;
	Properties state;

	@Before
	public void startAgent() throws IOException {
		Properties file = new Properties();
		FileInputStream in = new FileInputStream("stubs/agent/agent.properties");
		file.load(in);
		in.close();
		file.setProperty("agent.address", AGENT);
		stub = new StubAgent(file);
		stub.start();
		state = stub.getProperties();
	}

	@After
	public void stopAgent() {
		stub.close();
	}

	@Test
	public void health() throws IOException {
		LocalSystem system = new LocalSystem(AGENT);
		assertEquals(1, system.getGuid()[1]);
		assertEquals(16, system.getGuid().length);
		assertEquals("STUB-SERVER-01", system.getSystemName());
		assertEquals(6, system.getSystemStatus());
		assertEquals(9, system.getServerboardStatus());
	}

	@Test
	public void systemGetAndSave() throws IOException {
		HostInfo host = new HostInfo(AGENT);
		assertEquals(32768, host.getTotalPhysicalMemory());
		assertEquals("Debian GNU/Linux 12", host.getOsVersion());
		assertTrue(host.supportsPowerManagement());
		assertEquals(2, host.getMemoryModules().size());
		MemoryModule module = (MemoryModule) host.getMemoryModules().get(1);
		assertEquals("DIMM_B1", module.getLocation());
		assertEquals("DIMM", module.getFormFactorDescription());
		assertEquals("In use", ((Slot) host.getSlots().get(0)).getCurrentUse());
		assertEquals(2, host.getUsbPorts().size());
		assertEquals(115200, ((SerialPort) host.getSerialPorts().get(0)).getMaxBaud());

		host.setLocation("Lab 2");
		host.setFunction("Web");
		host.setOwner("Ops");
		host.setAssetNumber("A-7");
		host.setAssetDate("2024-01-02");
		host.setAssetValue("99");
		host.save();
		host = new HostInfo(AGENT);
		assertEquals("Lab 2|Web|Ops|A-7|2024-01-02|99", host.getLocation() + "|" + host.getFunction() + "|" + host.getOwner()
				+ "|" + host.getAssetNumber() + "|" + host.getAssetDate() + "|" + host.getAssetValue());
		assertEquals("STUB-SERVER-01", host.getMachineName());
	}

	@Test
	public void notificationTargets() throws IOException {
		AlertMailer mailer = new AlertMailer(AGENT);
		assertEquals("admin@example.invalid", mailer.getEmail());
		assertTrue(mailer.getPopup());
		mailer.setSmtpServer("127.0.0.1");
		mailer.setEmail("to@example.invalid");
		mailer.setEmailFrom("from@example.invalid");
		mailer.setSnmpTrapDestinations("127.0.0.1;127.0.0.2");
		mailer.save();
		mailer = new AlertMailer(AGENT);
		assertEquals("to@example.invalid", mailer.getEmail());
		assertEquals("from@example.invalid", mailer.getEmailFrom());
		assertEquals("127.0.0.1;127.0.0.2", mailer.getSnmpTrap());
	}

	@Test
	public void testNotificationSendsEvent() throws Exception {
		DatagramSocket smc = bindSmcPort();
		try {
			new CentralManagement().addToSmc(AGENT);
			new SensorResetter(AGENT);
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
	public void selInfoEntriesAndClear() throws IOException {
		assertEquals(3, new SelInfo(AGENT).getEntryCount());
		SelEntries entries = new SelEntries(AGENT, 1, 0xFFFF, 2);
		assertEquals(2, entries.getRecordCount());
		assertTrue(entries.hasMoreRecords());
		assertEquals(3, entries.getEndingId());
		SelRecord record = (SelRecord) entries.getRecords().get(1);
		assertEquals(2, record.getId());
		assertEquals(1, record.getEventDirection());
		entries = new SelEntries(AGENT, entries.getEndingId(), 0xFFFF, 2);
		assertEquals(1, entries.getRecords().size());
		assertFalse(entries.hasMoreRecords());
		assertEquals("System Fan 1 lower critical going low", ((SelRecord) entries.getRecords().get(0)).getSensorDescription());

		long before = System.currentTimeMillis();
		new EventLogClearer(AGENT);
		SelInfo info = new SelInfo(AGENT);
		assertEquals(0, info.getEntryCount());
		assertTrue(info.getLastEraseTimestamp() >= before);
		assertEquals(0, new SelEntries(AGENT, 0, 0xFFFF, 10).getRecords().size());
	}

	@Test
	public void powerSettings() throws IOException {
		PowerSettings power = new PowerSettings(AGENT);
		assertTrue(power.isAcOn());
		assertTrue(power.isBatteryPresent() && power.isBatteryHigh() && !power.isBatteryCharging());
		assertEquals(1200, power.getAcDiskTimeout());
		power.setAcDiskTimeout(60);
		power.setDcHibernateTimeout(90);
		ScheduledOperation op = (ScheduledOperation) power.getScheduledOperations().get(0);
		op.setDay(2);
		op.setHour(6);
		power.save();
		power = new PowerSettings(AGENT);
		assertEquals(60, power.getAcDiskTimeout());
		assertEquals(90, power.getDcHibernateTimeout());
		ArrayList ops = power.getScheduledOperations();
		assertEquals(2, ops.size());
		op = (ScheduledOperation) ops.get(0);
		assertEquals("2 2 6 30", op.getOperation() + " " + op.getDay() + " " + op.getHour() + " " + op.getMinute());
	}

	@Test
	public void shutdownAndRestart() throws IOException {
		new Shutdown(AGENT, 5);
		assertEquals("0", state.getProperty("power.state"));
		new Restart(AGENT, 0);
		assertEquals("1", state.getProperty("power.state"));
	}

	@Test
	public void licenceNoneAndKeyRefused() throws IOException {
		LicenseData licence = new LicenseData();
		licence.load(AGENT);
		assertEquals(LicenseType.UNKNOWN, licence.getType());
		assertEquals(LicenseState.NONE, licence.getState());
		assertEquals("", licence.getActiveKey());
		try {
			licence.downloadKey(AGENT, "ABCD-1234", licence.getFootprint());
			fail("key accepted");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("refused"));
		}
		licence.load(AGENT);
		assertEquals(LicenseState.NONE, licence.getState());
		assertEquals("", licence.getActiveKey());
	}

	@Test
	public void addAndDeleteFromSmc() throws IOException {
		CentralManagement cm = new CentralManagement();
		cm.addToSmc(AGENT, "Lab 3", "Mail");
		assertEquals("Debian GNU/Linux 12|Lab 3|Mail", cm.getOs() + "|" + cm.getLocation() + "|" + cm.getFunction());
		assertEquals("Lab 3", new HostInfo(AGENT).getLocation());
		assertEquals("127.0.0.1", new AlertMailer(AGENT).getSmc());
		cm.deleteFromSmc(AGENT);
		assertEquals("", new AlertMailer(AGENT).getSmc());
	}

	@Test
	public void sessionChallenge() throws Exception {
		SessionChallenge session = new SessionChallenge(AGENT);
		try {
			assertEquals(4660, session.getSessionId());
			assertEquals(16, session.getChallenge().length);
			assertFalse(session.getSocket().isClosed());
			byte[] header = session.getSessionHeader();
			assertEquals(22, header.length);
			assertEquals(0x12, header[2]);
			assertEquals(0x34, header[3]);
			byte[] md5 = MessageDigest.getInstance("MD5").digest(session.getChallenge());
			assertArrayEquals(md5, Arrays.copyOfRange(header, 6, 22));
		} finally {
			session.getSocket().close();
		}
	}

	@Test
	public void notSmcpDatagram() throws Exception {
		byte[] junk = "hello".getBytes();
		try {
			new SmcpPacket(new DatagramPacket(junk, junk.length));
			fail("not SMCP accepted");
		} catch (MalformedPacketException expected) {
		}
		DatagramSocket socket = new DatagramSocket();
		socket.send(new DatagramPacket(junk, junk.length, new InetSocketAddress(AGENT, 3896)));
		socket.close();
		assertEquals("STUB-SERVER-01", new LocalSystem(AGENT).getSystemName());
	}

	@Test
	public void errorStatus() {
		try {
			SmcpRequest.send(AGENT, 0x7F);
			fail("no error");
		} catch (IOException e) {
			assertEquals("Unsupported request type 127", e.getMessage());
		}
	}

	@Test(expected = PortUnreachableException.class)
	public void noAgent() throws IOException {
		new LocalSystem("127.0.0.29");
	}

	/** UDP 3895 on 127.0.0.1, retried while a test elsewhere holds it. */
	static DatagramSocket bindSmcPort() throws Exception {
		for (int i = 0;; i++) {
			try {
				return new DatagramSocket(new InetSocketAddress("127.0.0.1", 3895));
			} catch (BindException e) {
				if (i == 20) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
	}
}
