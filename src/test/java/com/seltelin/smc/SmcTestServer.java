package com.seltelin.smc;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.seltelin.packet.SmcpPacket;

import agent.StubAgent;

import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

import org.opennms.protocols.snmp.SnmpOctetString;
import org.opennms.protocols.snmp.SnmpPduPacket;
import org.opennms.protocols.snmp.SnmpPduTrap;
import org.opennms.protocols.snmp.SnmpTrapHandler;
import org.opennms.protocols.snmp.SnmpTrapSession;

/** One SmcService for every test of the JVM (it binds 1099, 3895, 162), and helpers. */
public class SmcTestServer {

	public static SmcService smc;
	public static SmcServiceInterface rmi;

	public static synchronized void start() throws Exception {
		for (int i = 0; smc == null; i++) {
			try {
				smc = new SmcService();
			} catch (RemoteException e) {
				if (i == 30) throw e;
				Thread.sleep(2000); // another run holds the ports
			}
		}
		rmi = (SmcServiceInterface) Naming.lookup("//127.0.0.1:1099/SmcService");
	}

	/** The stand-in agent of stubs/agent/agent.properties, started on ip. */
	public static StubAgent agent(String ip) throws Exception {
		Properties state = new Properties();
		state.load(new FileInputStream("stubs/agent/agent.properties"));
		state.setProperty("agent.address", ip);
		StubAgent agent = new StubAgent(state);
		agent.start();
		return agent;
	}

	/** A GUID: byte 1 the system type, byte 5 the vendor, byte 15 n. */
	static byte[] guid(int type, int vendor, int n) {
		byte[] g = new byte[16];
		g[1] = (byte) type;
		g[5] = (byte) vendor;
		g[15] = (byte) n;
		return g;
	}

	static String hex(byte[] guid) {
		return new SmcpPacket(0, 0, 0, guid, new Properties()).getGuid();
	}

	/** An SMCP datagram as if received from ip; body: key, value, key, value... */
	static DatagramPacket datagram(int type, byte[] guid, String ip, String... body) throws Exception {
		Properties p = new Properties();
		for (int i = 0; i < body.length; i += 2) p.setProperty(body[i], body[i + 1]);
		byte[] m = new SmcpPacket(type, 0, 0, guid, p).getMessage();
		return new DatagramPacket(m, m.length, InetAddress.getByName(ip), 3895);
	}

	/** Calls a private method of the running SmcServiceThread (the code behind the licence check). */
	static Object thread(String name, Object... args) throws Exception {
		for (Method m : SmcServiceThread.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				try {
					return m.invoke(smc.serviceThread, args);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	static GreenMail mailServer() {
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		mail.start();
		return mail;
	}

	/** The alert matrix with the mail server, the SNMP host (may be "") and no addresses. */
	static SmcAlertMatrix matrix(GreenMail mail, String snmpHosts) throws Exception {
		SmcAlertMatrix m = rmi.getAlertMatrix();
		m.setEmail1Address("");
		m.setEmail2Address("");
		m.setPager1("");
		m.setPager2("");
		m.setEmailServer("127.0.0.1:" + mail.getSmtp().getPort());
		m.setEmailFrom("smc@example.org");
		m.setSnmpHosts(snmpHosts);
		return m;
	}

	/** Receives SNMP traps on a loopback port. */
	static class TrapReceiver implements SnmpTrapHandler {
		LinkedBlockingQueue<SnmpPduTrap> traps = new LinkedBlockingQueue<SnmpPduTrap>();
		SnmpTrapSession session;
		int port;

		TrapReceiver() throws Exception {
			java.net.DatagramSocket s = new java.net.DatagramSocket(0, InetAddress.getLoopbackAddress());
			port = s.getLocalPort();
			s.close();
			session = new SnmpTrapSession(this, port, InetAddress.getLoopbackAddress());
		}

		public void snmpReceivedTrap(SnmpTrapSession s, InetAddress a, int p, SnmpOctetString c, SnmpPduPacket pdu) {
		}

		public void snmpReceivedTrap(SnmpTrapSession s, InetAddress a, int p, SnmpOctetString c, SnmpPduTrap pdu) {
			traps.add(pdu);
		}

		public void snmpTrapSessionError(SnmpTrapSession s, int e, Object r) {
		}
	}
}
