package com.seltelin.smctest;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.opennms.protocols.snmp.SnmpInt32;
import org.opennms.protocols.snmp.SnmpOctetString;
import org.opennms.protocols.snmp.SnmpPduPacket;
import org.opennms.protocols.snmp.SnmpPduTrap;
import org.opennms.protocols.snmp.SnmpTrapHandler;
import org.opennms.protocols.snmp.SnmpTrapSession;

import com.seltelin.snmp.SnmpTrap;

public class SnmpTrapTestTest {

	static class Receiver implements SnmpTrapHandler {
		BlockingQueue traps = new ArrayBlockingQueue(4);
		public void snmpReceivedTrap(SnmpTrapSession s, InetAddress a, int p, SnmpOctetString c, SnmpPduPacket pdu) {
		}
		public void snmpReceivedTrap(SnmpTrapSession s, InetAddress a, int p, SnmpOctetString c, SnmpPduTrap pdu) {
			traps.add(pdu);
		}
		public void snmpTrapSessionError(SnmpTrapSession s, int e, Object r) {
		}
	}

	@Test
	public void sendsTrapWithEventFields() throws Exception {
		Receiver receiver = new Receiver();
		int port = freePort();
		SnmpTrapSession session = new SnmpTrapSession(receiver, port, InetAddress.getLoopbackAddress());
		try {
			SnmpTrapTest.main(new String[] { "127.0.0.1", "2", "9", "1", "Temp ok", "" + port });
			SnmpPduTrap pdu = (SnmpPduTrap) receiver.traps.poll(5, TimeUnit.SECONDS);
			assertNotNull("no trap received", pdu);
			assertEquals(SnmpTrap.enterpriseOid, pdu.getEnterprise().toString().replaceFirst("^\\.", ""));
			assertEquals(2, pdu.getSpecific());
			assertEquals(9, ((SnmpInt32) pdu.getVarBindAt(0).getValue()).getValue());
			assertEquals(1, ((SnmpInt32) pdu.getVarBindAt(1).getValue()).getValue());
			assertEquals("Temp ok", new String(((SnmpOctetString) pdu.getVarBindAt(2).getValue()).getString()));
		} finally {
			session.close();
		}
	}

	@Test
	public void noArgumentsPrintsUsage() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			SnmpTrapTest.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString().startsWith("Usage:"));
	}

	@Test(expected = java.net.UnknownHostException.class)
	public void unknownAgentAddressIsRefused() throws Exception {
		new SnmpTrap(1, 12, 4, 0L, "x", "no.such.host.invalid");
	}

	/** A UDP port free on loopback now. */
	static int freePort() throws Exception {
		java.net.DatagramSocket s = new java.net.DatagramSocket(0, InetAddress.getLoopbackAddress());
		int port = s.getLocalPort();
		s.close();
		return port;
	}
}
