package com.seltelin.smc;

import com.seltelin.agent.CentralManagement;
import com.seltelin.agent.Restart;
import com.seltelin.agent.Shutdown;
import com.seltelin.alert.AlertMailer;
import com.seltelin.amt.AmtFirmware;
import com.seltelin.ipmi.Bmc;
import com.seltelin.notify.MailSender;
import com.seltelin.packet.SmcpPacket;
import com.seltelin.smc.log.EventLog;
import com.seltelin.smc.log.EventLogEntry;
import com.seltelin.snmp.SnmpTrap;
import com.seltelin.utils.AddressFormat;
import com.seltelin.utils.EventTextFormatter;
import com.seltelin.utils.FormUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SMC's central monitor: bound as "SmcService" in the RMI registry on
 * port 1099, it holds the managed systems (by GUID), the event log, the
 * alert matrix (alerts.properties) and the licence, and runs the
 * SmcServiceThread that receives the agents' packets on UDP 3895.
 * The vendor id it accepts is the system property smc.vendorId (default 0).
 */
@SuppressWarnings("serial")
public abstract class CentralMonitor extends UnicastRemoteObject {

	public static final int RMI_PORT = 1099;
	public static final int SMCP_PORT = 3895;
	public static final String ALERTS_FILE = "alerts.properties";

	public static Logger logger = Logger.getLogger("com.seltelin.CentralMonitor");

	EventLog eventLog = new EventLog();
	final CentralLicense license = new CentralLicense();
	protected int vendorId = Integer.getInteger("smc.vendorId", 0).intValue();
	SmcServiceThread serviceThread;
	private LinkedHashMap managedSystems = new LinkedHashMap();
	private SmcAlertMatrix alertMatrix;
	private BulkAddJob bulkAddJob = new BulkAddJob();

	/**
	 * Starts the SMC; throws if UDP 3895 (reported by SmcServiceThread) or
	 * the RMI registry cannot be had.
	 */
	public CentralMonitor() throws RemoteException {
		super();
		alertMatrix = new SmcAlertMatrix(ALERTS_FILE);
		try {
			new DatagramSocket(SMCP_PORT).close();
			Registry registry;
			try {
				registry = LocateRegistry.createRegistry(RMI_PORT);
			} catch (ExportException e) {
				registry = LocateRegistry.getRegistry(RMI_PORT);
			}
			registry.rebind("SmcService", this);
		} catch (IOException e) {
			unexportObject(this, true);
			throw new ExportException("Cannot bind UDP port " + SMCP_PORT + " or the RMI registry", e);
		}
		serviceThread = new SmcServiceThread(this);
		serviceThread.start();
		logger.info("SMC started");
	}

	/** What every GUID must satisfy: this SMC's vendor id in byte 5. */
	public void validateGuid(byte[] guid) throws SystemTypeException {
		if ((guid[5] & 0xff) != vendorId) {
			throw new InvalidVendorIdException(vendorId, guid[5] & 0xff);
		}
	}

	public abstract void validateSmcpMessage(SmcpPacket incoming) throws SystemTypeException, UnsupportedSystemVersionException;

	/** The system with this GUID, or null. */
	public ManagedSystem getManagedSystem(String guid) {
		synchronized (managedSystems) {
			return (ManagedSystem) managedSystems.get(guid);
		}
	}

	private ManagedSystem find(String guid) throws ManagedSystemNotFoundException {
		ManagedSystem system = getManagedSystem(guid);
		if (system == null) {
			throw new ManagedSystemNotFoundException("No managed system " + guid);
		}
		return system;
	}

	/** Adds a system from its health packet, or updates the known one's address, name and health. */
	public void updateHealth(ManagedSystem ms) {
		synchronized (managedSystems) {
			ManagedSystem known = (ManagedSystem) managedSystems.get(ms.getGuid());
			if (known == null) {
				managedSystems.put(ms.getGuid(), ms);
				logger.info("New managed system " + ms.getSystemName() + " at " + ms.getIpAddress());
				return;
			}
			known.setIpAddress(ms.getIpAddress());
			known.setSystemName(ms.getSystemName());
			known.setSystemStatus(ms.getSystemStatus());
			known.setSubsystemStatus(ms.getSubsystemStatus());
			known.setServerboardStatus(ms.getServerboardStatus());
			known.setSoftwareStatus(ms.getSoftwareStatus());
			known.setNetworkStatus(ms.getNetworkStatus());
			known.setStorageStatus(ms.getStorageStatus());
		}
	}

	/** Stores a system whose key packet details were filled in. */
	public void updateSystemDetails(ManagedSystem ms) {
		synchronized (managedSystems) {
			managedSystems.put(ms.getGuid(), ms);
		}
	}

	private void checkLicense() throws CentralLicenseUninitializedException {
		if (!license.isValid()) {
			throw new CentralLicenseUninitializedException();
		}
	}

	/**
	 * The managed groups by OS (0), location (1) or function (2) of the
	 * systems whose health is health (-1: all), sorted by c.
	 */
	public HashMap getManagedGroups(int type, Comparator c, int health)
			throws CentralLicenseUninitializedException, CentralLicenseExpiredException {
		checkLicense();
		synchronized (managedSystems) {
			return ManagedGroup.group(managedSystems.values(), type, c, health);
		}
	}

	public HashMap getManagedGroups(int type, Comparator c)
			throws CentralLicenseUninitializedException, CentralLicenseExpiredException {
		return getManagedGroups(type, c, -1);
	}

	public LinkedHashMap getManagedSystems() {
		synchronized (managedSystems) {
			return new LinkedHashMap(managedSystems);
		}
	}

	public void removeManagedSystem(String guid) throws ManagedSystemNotFoundException {
		synchronized (managedSystems) {
			if (managedSystems.remove(guid) == null) {
				throw new ManagedSystemNotFoundException("No managed system " + guid);
			}
		}
	}

	public SmcAlertMatrix getAlertMatrix() {
		return alertMatrix;
	}

	/** Takes the matrix and saves it to alerts.properties. */
	public void setAlertMatrix(SmcAlertMatrix matrix) throws RemoteException {
		try {
			FileOutputStream out = new FileOutputStream(ALERTS_FILE);
			try {
				matrix.properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RemoteException("Cannot save " + ALERTS_FILE, e);
		}
		alertMatrix = new SmcAlertMatrix(ALERTS_FILE);
	}

	/** Sends a test mail to each configured address and a test trap to each SNMP host, and logs it. */
	public void testAlerts() {
		SmcAlertMatrix matrix = alertMatrix;
		String text = EventTextFormatter.testNotificationText();
		MailSender mailer = AlertMailer.mail(matrix, text,
				new String[] { matrix.getEmail1Address(), matrix.getEmail2Address(), matrix.getPager1(), matrix.getPager2() });
		String address = "127.0.0.1";
		String hostName = "";
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			address = localhost.getHostAddress();
			hostName = localhost.getHostName().toUpperCase();
			mailer.sendTrap(matrix.getSnmpHosts(), new SnmpTrap(16, 6, 0, 0L, text, address));
		} catch (IOException e) {
			logger.log(Level.WARNING, "Cannot send the test trap", e);
		}
		eventLog.logEvent(new EventLogEntry(Long.toString(System.currentTimeMillis()), "3", address, hostName, text));
	}

	public EventLogEntry[] getEventLog() {
		return eventLog.getEventLog();
	}

	/**
	 * The log entries, the newest first, of category eventType (-1: all),
	 * from begDate (milliseconds; null or "": all), of the systems of type
	 * sysType (-1: all), of device (IP address or system name; null or "":
	 * all), from startIdx on, at most range of them (-1: all).
	 */
	public EventLogEntry[] sortEventLog(int eventType, String begDate, int sysType, String device, int startIdx, int range) {
		Collection addresses = null;
		if (sysType != -1) {
			addresses = new ArrayList();
			for (Iterator it = getManagedSystems().values().iterator(); it.hasNext();) {
				ManagedSystem system = (ManagedSystem) it.next();
				if (system.getSystemType() == sysType) {
					addresses.add(system.getIpAddress());
				}
			}
		}
		ArrayList entries = eventLog.select(eventType, millis(begDate, 0), Long.MAX_VALUE, addresses, device, startIdx, range);
		return (EventLogEntry[]) entries.toArray(new EventLogEntry[entries.size()]);
	}

	/**
	 * Removes the log entries of the system guid (null or "": all), from
	 * begDate (seconds since 1970; 0: the start) to endDate (milliseconds;
	 * null or "": now), from startIdx on in the newest-first order, at most
	 * range of them (-1: all).
	 */
	public void removeEventLogEntries(String guid, int begDate, String endDate, int startIdx, int range) {
		Collection addresses = null;
		if (guid != null && guid.length() > 0) {
			addresses = new ArrayList();
			ManagedSystem system = getManagedSystem(guid);
			if (system != null) {
				addresses.add(system.getIpAddress());
			}
		}
		eventLog.remove(eventLog.select(-1, begDate * 1000L, millis(endDate, Long.MAX_VALUE), addresses, null, startIdx, range));
	}

	private static long millis(String date, long none) {
		return date == null || date.trim().length() == 0 ? none : Long.parseLong(date.trim());
	}

	public void shutdownManagedSystem(String guid) throws RemoteException, ManagedSystemNotFoundException {
		String address = find(guid).getIpAddress();
		try {
			new Shutdown(address, 0);
		} catch (Exception e) {
			throw new RemoteException("Cannot shut down " + address, e);
		}
	}

	public void restartManagedSystem(String guid) throws RemoteException, ManagedSystemNotFoundException {
		String address = find(guid).getIpAddress();
		try {
			new Restart(address, 0);
		} catch (Exception e) {
			throw new RemoteException("Cannot restart " + address, e);
		}
	}

	/**
	 * Sends a Wake-on-LAN magic packet for mac to the broadcast address of
	 * localIP's subnet, UDP port 9.
	 */
	public void wakeManagedSystem(String guid, String mac, String localIP, String subnetMask)
			throws RemoteException, ManagedSystemNotFoundException, InvalidIPFormatException {
		find(guid);
		byte[] packet = magicPacket(mac);
		byte[] address = ipv4(localIP);
		byte[] mask = ipv4(subnetMask);
		for (int i = 0; i < 4; i++) {
			address[i] |= ~mask[i];
		}
		try {
			DatagramSocket socket = new DatagramSocket();
			try {
				socket.setBroadcast(true);
				socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByAddress(address), 9));
			} finally {
				socket.close();
			}
		} catch (IOException e) {
			throw new RemoteException("Cannot send the wake-up packet", e);
		}
	}

	/** 6 bytes 0xFF, then the MAC address 16 times. */
	static byte[] magicPacket(String mac) throws InvalidIPFormatException {
		String hex = mac == null ? "" : mac.replaceAll("[:.-]", "");
		if (!hex.matches("[0-9a-fA-F]{12}")) {
			throw new InvalidIPFormatException("Not a MAC address: " + mac);
		}
		byte[] packet = new byte[102];
		for (int i = 0; i < packet.length; i++) {
			packet[i] = i < 6 ? (byte) 0xff : (byte) Integer.parseInt(hex.substring(i % 6 * 2, i % 6 * 2 + 2), 16);
		}
		return packet;
	}

	private static byte[] ipv4(String text) throws InvalidIPFormatException {
		if (!FormUtil.isValidIpAddress(text)) {
			throw new InvalidIPFormatException("Not an IPv4 address: " + text);
		}
		return java.nio.ByteBuffer.allocate(4).putInt(AddressFormat.toInt(text)).array();
	}

	public void setBmc(String guid, Bmc bmcSettings) throws ManagedSystemNotFoundException {
		find(guid).setBmc(bmcSettings);
	}

	public void setAmtFirmware(String guid, AmtFirmware amtFirmware) throws ManagedSystemNotFoundException {
		find(guid).setAmtFirmware(amtFirmware);
	}

	public CentralLicense getCentralLicense() {
		return license;
	}

	/** This build takes no licence: every CentralLicense is the same invalid one. */
	public void updateCentralLicense(CentralLicense c) {
	}

	/** The limits a licence sets (systems of each kind): none without one. */
	public ArrayList getLimiters() {
		return new ArrayList();
	}

	public BulkAddJob getBulkAddJob() {
		return bulkAddJob;
	}

	public void startBulkAddJob(BulkAddJob job) throws InvalidIPAddressRangeException, JobAlreadyRunningException,
			CentralLicenseUninitializedException, CentralLicenseExpiredException {
		checkLicense();
		addAgents(job);
	}

	/**
	 * Checks the job's range and that no job runs, then adds the agent of
	 * each address of the range to this SMC in the background.
	 */
	void addAgents(final BulkAddJob job) throws InvalidIPAddressRangeException, JobAlreadyRunningException {
		if (!job.validateIPAddressRange()) {
			throw new InvalidIPAddressRangeException("Not a range: " + job.getStartIPStr() + " - " + job.getEndIPStr());
		}
		synchronized (this) {
			if (bulkAddJob.isActive() && !bulkAddJob.isCompleted()) {
				throw new JobAlreadyRunningException();
			}
			job.setActive();
			bulkAddJob = job;
		}
		Thread thread = new Thread("SMC Bulk Add") {
			public void run() {
				for (int ip = job.getStartIPInt();; ip++) {
					String address = AddressFormat.toIpString(ip);
					try {
						new CentralManagement().addToSmc(address, job.getLocation(), job.getFunction());
					} catch (Exception e) {
						logger.info("Bulk add: no agent added at " + address + ": " + e);
					}
					if (ip == job.getEndIPInt()) {
						break;
					}
				}
				job.setCompleted();
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
