package com.seltelin.smc;

import static com.seltelin.smc.SmcTestServer.*;
import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;

import java.net.InetAddress;

import org.junit.Test;
import org.opennms.protocols.snmp.SnmpIPAddress;
import org.opennms.protocols.snmp.SnmpOctetString;
import org.opennms.protocols.snmp.SnmpPduTrap;
import org.opennms.protocols.snmp.SnmpPeer;
import org.opennms.protocols.snmp.SnmpTrapSession;
import org.opennms.protocols.snmp.SnmpVarBind;

/** PET traps on UDP 162: mailed and logged once per agent and kind per minute. */
public class PetListenerTest {

	static void sendPet(int code) throws Exception {
		SnmpPduTrap pdu = new SnmpPduTrap();
		pdu.setEnterprise(PetListener.enterpriseOid);
		pdu.setAgentAddress(new SnmpIPAddress(InetAddress.getByName("127.0.0.48")));
		pdu.setGeneric(SnmpPduTrap.GenericEnterpriseSpecific);
		pdu.setSpecific(code);
		pdu.addVarBind(new SnmpVarBind(PetListener.enterpriseOid + ".1", new SnmpOctetString("data".getBytes())));
		SnmpTrapSession session = new SnmpTrapSession(new PetListener(), 0); // any handler: it only sends
		session.send(new SnmpPeer(InetAddress.getLoopbackAddress(), 162), pdu);
		session.close();
	}

	@Test
	public void petTrapsAreMailedAndLoggedOncePerMinute() throws Exception {
		start();
		GreenMail mail = mailServer();
		try {
			SmcAlertMatrix m = matrix(mail, "");
			m.setEmail1Address("pet@example.org");
			m.setPetEvents(new EventCategory(true, false, false, false, false, 1));
			rmi.setAlertMatrix(m);
			sendPet(0x00056F00); // chassis intrusion
			sendPet(0x00056F00);
			sendPet(0x00256F00); // heartbeat
			sendPet(0x00999999);
			assertTrue(mail.waitForIncomingEmail(10000, 2));
			Thread.sleep(500);
			assertEquals(2, mail.getReceivedMessages().length);
			assertTrue(((String) mail.getReceivedMessages()[0].getContent()).startsWith("Chassis Intrusion from 127.0.0.48"));
			assertTrue(((String) mail.getReceivedMessages()[1].getContent()).startsWith("Unrecognized PET from 127.0.0.48"));
			assertEquals(2, rmi.sortEventLog(1, "", -1, "127.0.0.48", 0, -1).length);
		} finally {
			mail.stop();
		}
	}
}
