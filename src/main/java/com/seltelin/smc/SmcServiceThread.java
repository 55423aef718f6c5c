package com.seltelin.smc;

import com.seltelin.amt.AmtFirmware;
import com.seltelin.snmp.SnmpTrap;
import com.seltelin.agent.ProcessListReader;
import com.seltelin.agent.ProcessInfo;
import com.seltelin.packet.HealthPacket;
import com.seltelin.packet.SmcpPacket;
import com.seltelin.packet.EventPacket;
import com.seltelin.packet.MalformedPacketException;
import com.seltelin.packet.KeyPacket;
import com.seltelin.notify.MailSender;
import com.seltelin.ipmi.Bmc;
import com.seltelin.smc.log.EventLogEntry;
import com.seltelin.utils.EventTextFormatter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  Thread for receiving SMCP service packets on UDP port 3895.
 */
public class SmcServiceThread extends Thread implements Runnable {
	
	private CentralMonitor monitor;
	private DatagramSocket socket;
	private Logger logger = Logger.getLogger("com.seltelin.SmcServiceThread");
	
	public SmcServiceThread(CentralMonitor monitor) {
		super();
		this.monitor = monitor;
		setName("SMC Service Thread");
		try {
			socket = new DatagramSocket (CentralMonitor.SMCP_PORT); 
			socket.setReceiveBufferSize(65507);// ~64k
		} catch (SocketException ex) {
			logger.log(Level.SEVERE, "Error Obtaining ServiceThread Port", ex);
	   		System.out.println("SMCentralMgr:STOP");
		}
	}
	
	public void run () {
		DatagramPacket datagramPacket = null;
		SmcpPacket incoming = null;
				
		while (true) {
			try {
				// Create a BIG buffer so we don't have data hanging around in the queue
				byte[] buffer = new byte[16384];
				datagramPacket = new DatagramPacket (buffer, buffer.length);
				// Blocks until a packet is received.
				socket.receive(datagramPacket);
				incoming = new SmcpPacket(datagramPacket);
				monitor.validateSmcpMessage (incoming);
				if (monitor.license.isValid()) {					
					// Send the receipt response to the socket address (port + IP)
					// the packet was received from.
					byte[] message = incoming.getMessage();
					// Only the first 8 bytes of the message form the receipt.
					DatagramPacket packet = new DatagramPacket (message, 8, datagramPacket.getSocketAddress ());
					socket.send(packet);
					if (incoming.isEventPacket()) {
						handleEventPacket(datagramPacket);
					} else if (incoming.isHealthPacket()) {
						handleHealthPacket(datagramPacket);
					} else if (incoming.isKeyPacket()) {
						handleKeyPacket(datagramPacket);
					}
				}				
			} catch (SystemTypeException ex) {
				logger.log(Level.INFO, "Packet drop for vendor ID: "  + ex.getMessage());
			} catch (UnsupportedSystemVersionException ex) {
				logger.log(Level.INFO, "Packet dropped for unsupported sys version.");
			} catch (Exception ex) {
				logger.log(Level.WARNING, "Error with incoming packet", ex);
			} 
		}		
	}
	
	private void handleHealthPacket(DatagramPacket datagramPacket) 
		throws MalformedPacketException {
		
		HealthPacket healthPacket = new HealthPacket(datagramPacket);
		ManagedSystem ms = null;
	
		if (healthPacket.isSmsSystem()) {
			ms = new ManagedSystem(2);
		} else if (healthPacket.isClmSystem()) {
			ms = new ManagedSystem(3);
		} else if (healthPacket.isNmcSystem()) {
			ms = new ManagedSystem(1);
		} else if (healthPacket.isPetSystem()) {
			ms = new ManagedSystem(4);
		}
		ms.setIpAddress(datagramPacket.getAddress().getHostAddress());
		ms.setGuid(healthPacket.getGuid());
		logger.info("Health received from: " + ms.getIpAddress()); 

		ms.setSystemStatus(healthPacket.getSystemStatus()); 
		ms.setSubsystemStatus(healthPacket.getSubsystemStatus()); 
		ms.setServerboardStatus(healthPacket.getServerboardStatus()); 
		ms.setSoftwareStatus(healthPacket.getSoftwareStatus()); 
		ms.setNetworkStatus(healthPacket.getNetworkStatus());
		ms.setStorageStatus(healthPacket.getStorageStatus());
		
		ms.setSystemName(healthPacket.getSystemName());
		
		// Continue with health processing.
		monitor.updateHealth(ms);

		// If there was a problem, audit it.
		if (healthPacket.getSystemStatus() == 0x01) {
			
			long currentMillis = new Date().getTime();
			String categoryId = "2";
			String shortText = EventTextFormatter.healthEventText(
					healthPacket.getSystemName(), 
					healthPacket.getIpAddress());
			EventLogEntry logEntry = new EventLogEntry(
															Long.toString(currentMillis), 
															categoryId, 
															healthPacket.getIpAddress(), 
															healthPacket.getSystemName(),
															shortText);
			monitor.eventLog.logEvent(logEntry);
		}
	}
	
	private void handleEventPacket(DatagramPacket datagramPacket) 
		throws InvalidEventCategoryException {
		EventPacket eventPacket = null;
    	try {
			eventPacket = new EventPacket(datagramPacket);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Dropping event packet", e);
			return;
		}
		// see if an event is supposed to be emailed or paged, then send it out
		ManagedSystem managedSystem = monitor.getManagedSystem(eventPacket.getGuid());
		
		// Use the system name if it's there, otherwise leave it blank. 
		String hostname = null;
		if (null == managedSystem) {
			// The system hasn't started talking to us yet (hasn't done
			// the health packet yet).
			hostname = "";
		} else {
			hostname = managedSystem.getSystemName();
			// Now update the event packet with the sys name
			eventPacket.setSystemName(hostname);
		}
		EventCategory e = eventCategoryFor (eventPacket.getSuperClass(), eventPacket.getSubClass());
		if (null == e) {
			throw new InvalidEventCategoryException();
		}
		SmcAlertMatrix alertMatrix = monitor.getAlertMatrix();
		if (eventPacket.shouldNotify()) {
			// Start mail/snmp
			MailSender mailer = new MailSender();
			mailer.setServer(alertMatrix.getEmailServer());
			mailer.setPassword(alertMatrix.getEmailPass());
			mailer.setUserName(alertMatrix.getEmailUser());
			mailer.setFrom(alertMatrix.getEmailFrom());
			
			mailer.setSubject(EventTextFormatter.mailSubject());
			
			// Check if this is a test
			if (eventPacket.getSubClass() == 16) {
		        String systemGuid = eventPacket.getGuid();
			    // This is a test
		        ManagedSystem system = monitor.getManagedSystem(systemGuid);
		        if (system != null) {
					long receiveTime = new Date().getTime();
					String ipAddress = datagramPacket.getAddress().getHostAddress();
					EventLogEntry logEntry = new EventLogEntry("" + receiveTime, 
							"3", ipAddress, 
							system.getSystemName(),
							EventTextFormatter.testNotificationText());
					logger.info("Notifications test issued");
					monitor.eventLog.logEvent(logEntry);
		        }
				// We've handled it.
				return;
			}
			
			EventTextFormatter formatter = new EventTextFormatter();
			String longText = formatter.longText(eventPacket);
			String shortText = formatter.shortText(eventPacket);
		
			// snmp
			try {
				SnmpTrap trap = formatter.toSnmpTrap(eventPacket);
				
				if (e.isSnmp()){
					mailer.sendTrap(alertMatrix.getSnmpHosts(), trap );
				}

			} catch (UnknownHostException e1) {
				logger.log(Level.WARNING, "Trying to send SNMP trap", e1);
			} 
			
			if (e.isMail1()) {
				mailer.setRecipient(alertMatrix.getEmail1Address());
				// make sure length s not zero
				if (alertMatrix.getEmail1Address().length()>0) {
					mailer.setBody(longText);
					try {
						mailer.send();
					} catch (Exception ex) {
						logger.log(Level.WARNING, "Trying to send mail", ex);
					}
				}
			}

			if (e.isShortMail1()) {
				mailer.setRecipient(alertMatrix.getPager1());
				// pager address might be blank
				if (alertMatrix.getPager1().length()>0) {
					mailer.setBody(shortText);
					try {
						mailer.send();
					} catch (Exception ex) {
						logger.log(Level.WARNING, "Trying to send mail", ex);
					}
				}
			}
			
			if (e.isMail2()) {
				mailer.setRecipient(alertMatrix.getEmail2Address());
				// make sure length s not zero
				if (alertMatrix.getEmail2Address().length()>0) {
					mailer.setBody(longText);
					try {
						mailer.send();
					} catch (Exception ex) {
						logger.log(Level.WARNING, "Trying to send mail", ex);
					}
				}
			}
			if (e.isShortMail2()) {
				mailer.setRecipient(alertMatrix.getPager2());
				// pager address might be blank
				if (alertMatrix.getPager2().length()>0) {
					mailer.setBody(shortText);
					try {
						mailer.send();
					} catch (Exception ex) {
						logger.log(Level.WARNING, "Trying to send mail", ex);
					}
				}
			}
				
		}
		// Now set up the params for the event log.
		LinkedHashMap parameters = null;
		
		// If this is a process listing
		if (e.getId() == alertMatrix.getPerformanceEvents().getId()) {
			
			try {
				ProcessListReader reader = new ProcessListReader(datagramPacket.getAddress().getHostAddress());
				parameters = new LinkedHashMap();
				ArrayList pInfos = reader.getProcesses();
				for (int i = 0; i < pInfos.size(); i++) {
					ProcessInfo pInfo = (ProcessInfo) pInfos.get(i);
					parameters.put("process" + i + "id", new Integer(pInfo.getId()).toString());
					parameters.put("process" + i + "mem", new Integer(pInfo.getMemory()).toString());
					parameters.put("process" + i + "cpu", new Integer(pInfo.getCpu()).toString());
					parameters.put("process" + i + "name", pInfo.getName().replaceAll("\u0000", ""));
				}
			} catch (Exception ex) {
				logger.log(Level.WARNING, "Error getting process info", ex);
			}
		}
		long receiveTime = new Date().getTime();
		String ipAddress = datagramPacket.getAddress().getHostAddress();
		String category = String.valueOf(eventCategoryFor (eventPacket.getSuperClass(), eventPacket.getSubClass()).getId());
		String longText = new EventTextFormatter().longText(eventPacket);
		EventLogEntry logEntry = null;
		if(e.equals(alertMatrix.getPerformanceEvents())){
			logEntry = new EventLogEntry(Long.toString(receiveTime), category, ipAddress, hostname, longText, parameters);
		}else{
			logEntry = new EventLogEntry(Long.toString(receiveTime), category, ipAddress, hostname, longText);
		}			
		monitor.eventLog.logEvent(logEntry);
	}
	
	private void handleKeyPacket(DatagramPacket datagramPacket) throws MalformedPacketException {
		// Save the other key-related attributes received via the key packet.
		KeyPacket keyPacket = new KeyPacket(datagramPacket);
		ManagedSystem ms = monitor.getManagedSystem(keyPacket.getGuid());
		
		// Ensure the health packet came first!  If it didn't we are going
		// to ignore this packet.
		if (null != ms) {				
			ms.setFunction(keyPacket.getFunction());
			ms.setSystemOs(keyPacket.getSystemOs());
			ms.setLocation(keyPacket.getLocation());
			// Keep the BMC address and credentials that were already set.
			Bmc bmc = keyPacket.getBmc();
			if (null != bmc && null != ms.getBmc()) {
				bmc.setBMCIPAddress(ms.getBmc().getBMCIPAddress());
				bmc.setPassword(ms.getBmc().getPassword());
				bmc.setUserName(ms.getBmc().getUserName());
			}
			ms.setBmc(bmc);
			// Get AMT firmware
			AmtFirmware otherAmtFW = keyPacket.getAmtFirmware();
			// Here we use the IP address found in the health packet.
			AmtFirmware thisAmtFW = ms.getAmtFirmware();
			if(null != otherAmtFW) {
				otherAmtFW.setIPAddress(ms.getIpAddress());
				otherAmtFW.setIPStickiness(false);
				// If there was already some settings...
				if (thisAmtFW != null) {
					// Get user info from already set.
					otherAmtFW.setUserName(thisAmtFW.getUserName());
					otherAmtFW.setPassword(thisAmtFW.getPassword());
					if (thisAmtFW.isStickyIP()) {
						otherAmtFW.setIPAddress(thisAmtFW.getIPAddress());
						otherAmtFW.setIPStickiness(true);
					}
				}
			}				
			ms.setAmtFirmware(otherAmtFW);
			ms.setPowerState(keyPacket.getPowerState());
			monitor.updateSystemDetails(ms);
			
		} else {
			logger.warning("Got key before health, I was looking for " + keyPacket.getGuid());
		}
	}
	

	/**
	 * Maps an event's super class and sub class to the matching category
	 * of the alert matrix, or null if none matches.
	 */
	private EventCategory eventCategoryFor (int superClass, int subClass) {
		SmcAlertMatrix  sc = monitor.getAlertMatrix();

		if ( subClass != 5
				&& 
				(
				 superClass == 1
				 ||
				 superClass == 2
				 ||
				 superClass == 3
				 ||
				 superClass == 4
				 ||
				 superClass == 5
				 ||
				 superClass == 0x201
				 ||
				 superClass == 0x9
				)	
		) {
			return sc.getHardwareEvents();
		} else if (superClass == 0x400
				   ||
				   superClass == 0x500
				   ||	
				   superClass == 0x600
				   ||
				   superClass == 0x800
				   || 
				   subClass == 6
				   ) {
			return sc.getStorageEvents();
		} else if (superClass == 0x700) {
			return sc.getNetworkEvents();
		} else if (superClass == 0x100	||
				   superClass == 0x200  ||
				   superClass == 0x300
				   ) {
			return sc.getPerformanceEvents();
		} else if ( subClass == 5 ) {
			return sc.getAssetEvents();
		} else if ( subClass == 16 ) {
			return sc.getNetworkEvents();
		}
		return null;
	}

}
