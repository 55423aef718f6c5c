package com.seltelin.smc;

import static com.seltelin.smc.SmcTestServer.*;
import static org.junit.Assert.*;

import com.seltelin.packet.SmcpPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.junit.BeforeClass;
import org.junit.Test;

public class SmcServiceTest {

	@BeforeClass
	public static void setUp() throws Exception {
		start();
	}

	@Test
	public void startsAndListens() throws Exception {
		assertTrue(rmi.petThreadAlive());
		int[] ports = { 3895, 162 };
		for (int i = 0; i < ports.length; i++) {
			try {
				new DatagramSocket(ports[i]).close();
				fail("UDP " + ports[i] + " is free");
			} catch (BindException expected) {
			}
		}
	}

	@Test
	public void secondStartReportsPortInUse() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			SmcService.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().contains("SMCentralMgr:STOP"));
		assertTrue(rmi.petThreadAlive());
	}

	@Test
	public void withoutLicenceEverythingIsRefused() throws Exception {
		assertFalse(rmi.getCentralLicense().isValid());
		assertTrue(rmi.getLimiters().isEmpty());
		try {
			rmi.getManagedGroups(0, new ManagedSystem.HostnameComparator());
			fail();
		} catch (CentralLicenseUninitializedException expected) {
		}
		try {
			rmi.startBulkAddJob(new BulkAddJob("127.0.0.49", "127.0.0.49", "L", "F"));
			fail();
		} catch (CentralLicenseUninitializedException expected) {
		}
		// a valid health packet gets no receipt and adds no system
		byte[] guid = guid(1, 0, 0x41);
		DatagramPacket health = datagram(SmcpPacket.HEALTH, guid, "127.0.0.1", "health.systemName", "S41");
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.41"));
		socket.setSoTimeout(1500);
		socket.send(health);
		try {
			socket.receive(new DatagramPacket(new byte[64], 64));
			fail("receipt sent without a licence");
		} catch (SocketTimeoutException expected) {
		} finally {
			socket.close();
		}
		assertNull(rmi.getManagedSystem(hex(guid)));
	}

	@Test
	public void packetsAreValidated() throws Exception {
		smc.validateSmcpMessage(new SmcpPacket(datagram(1, guid(4, 0, 1), "127.0.0.1")));
		DatagramPacket newer = datagram(1, guid(1, 0, 1), "127.0.0.1");
		newer.getData()[2] = 4;
		try {
			smc.validateSmcpMessage(new SmcpPacket(newer));
			fail();
		} catch (UnsupportedSystemVersionException expected) {
		}
		try {
			smc.validateSmcpMessage(new SmcpPacket(datagram(1, guid(1, 7, 1), "127.0.0.1")));
			fail();
		} catch (InvalidVendorIdException expected) {
		}
		try {
			smc.validateSmcpMessage(new SmcpPacket(datagram(1, guid(9, 0, 1), "127.0.0.1")));
			fail();
		} catch (SystemTypeException expected) {
		}
		try {
			smc.validateGuid(guid(9, 0, 1));
			fail();
		} catch (SystemTypeException e) {
			assertEquals("Unknown system type", e.getLocalizedMessage());
		}
	}
}
