package com.seltelin.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.opennms.protocols.snmp.SnmpIPAddress;
import org.opennms.protocols.snmp.SnmpInt32;
import org.opennms.protocols.snmp.SnmpOctetString;
import org.opennms.protocols.snmp.SnmpPduPacket;
import org.opennms.protocols.snmp.SnmpPduTrap;
import org.opennms.protocols.snmp.SnmpPeer;
import org.opennms.protocols.snmp.SnmpTrapHandler;
import org.opennms.protocols.snmp.SnmpTrapSession;
import org.opennms.protocols.snmp.SnmpVarBind;

/**
 * An SNMPv1 trap carrying one SMC event: the specific code is the event
 * type, the variable bindings carry severity, resource type and message.
 */
public class SnmpTrap implements SnmpTrapHandler {

	/** The SMC's own enterprise OID (PET traps use PetListener.enterpriseOid). */
	public static final String enterpriseOid = "1.3.6.1.4.1.21317.1.1";

	public static final String severityOid = enterpriseOid + ".1";
	public static final String resourceTypeOid = enterpriseOid + ".2";
	public static final String messageOid = enterpriseOid + ".3";

	private SnmpPduTrap pdu = new SnmpPduTrap();

	public SnmpTrap(int eventType, int severity, int resourceType, long timeStamp, String message, String agentAddress)
			throws UnknownHostException {
		pdu.setEnterprise(enterpriseOid);
		pdu.setAgentAddress(new SnmpIPAddress(InetAddress.getByName(agentAddress)));
		pdu.setGeneric(SnmpPduTrap.GenericEnterpriseSpecific);
		pdu.setSpecific(eventType);
		pdu.setTimeStamp(timeStamp);
		pdu.addVarBind(new SnmpVarBind(severityOid, new SnmpInt32(severity)));
		pdu.addVarBind(new SnmpVarBind(resourceTypeOid, new SnmpInt32(resourceType)));
		pdu.addVarBind(new SnmpVarBind(messageOid, new SnmpOctetString(message.getBytes())));
	}

	public void send(InetAddress receiver) throws IOException {
		send(receiver, SnmpTrapSession.DEFAULT_PORT);
	}

	public void send(InetAddress receiver, int port) throws IOException {
		SnmpTrapSession session = new SnmpTrapSession(this, 0);
		try {
			session.send(new SnmpPeer(receiver, port), pdu);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot encode the trap: " + e.getMessage());
		} finally {
			session.close();
		}
	}

	public void snmpReceivedTrap(SnmpTrapSession session, InetAddress agent, int port,
			SnmpOctetString community, SnmpPduPacket pdu) {
	}

	public void snmpReceivedTrap(SnmpTrapSession session, InetAddress agent, int port,
			SnmpOctetString community, SnmpPduTrap pdu) {
	}

	public void snmpTrapSessionError(SnmpTrapSession session, int error, Object ref) {
	}
}
