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
		for (int port : new int[] { 3895, 162 }) {
			assertThrows(BindException.class, () -> new DatagramSocket(port).close());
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
		assertThrows(CentralLicenseUninitializedException.class, () -> rmi.getManagedGroups(0, new ManagedSystem.HostnameComparator()));
		assertThrows(CentralLicenseUninitializedException.class, () -> rmi.startBulkAddJob(new BulkAddJob("127.0.0.49", "127.0.0.49", "L", "F")));
		// a valid health packet gets no receipt and adds no system
		byte[] guid = guid(1, 0, 0x41);
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.41"));
		socket.setSoTimeout(1500);
		socket.send(datagram(SmcpPacket.HEALTH, guid, "127.0.0.1", "health.systemName", "S41"));
		assertThrows(SocketTimeoutException.class, () -> socket.receive(new DatagramPacket(new byte[64], 64)));
		socket.close();
		assertNull(rmi.getManagedSystem(hex(guid)));
	}

	@Test
	public void packetsAreValidated() throws Exception {
		smc.validateSmcpMessage(new SmcpPacket(datagram(1, guid(4, 0, 1), "127.0.0.1")));
		DatagramPacket newer = datagram(1, guid(1, 0, 1), "127.0.0.1");
		newer.getData()[2] = 4;
		assertThrows(UnsupportedSystemVersionException.class, () -> smc.validateSmcpMessage(new SmcpPacket(newer)));
		assertThrows(InvalidVendorIdException.class, () -> smc.validateSmcpMessage(new SmcpPacket(datagram(1, guid(1, 7, 1), "127.0.0.1"))));
		assertThrows(SystemTypeException.class, () -> smc.validateSmcpMessage(new SmcpPacket(datagram(1, guid(9, 0, 1), "127.0.0.1"))));
		assertEquals("Unknown system type",
				assertThrows(SystemTypeException.class, () -> smc.validateGuid(guid(9, 0, 1))).getLocalizedMessage());
	}
}
