/*
 * Listens for SNMP version 1 platform event traps on a background thread and turns each one into
 * an emailed alert and an event log entry. run opens a trap session and parks on its monitor until
 * snmpTrapSessionError reports error -1 and wakes it to close the session. Each trap reaches
 * snmpReceivedTrap, which keeps only traps whose enterprise matches enterpriseOid, sorts them by
 * their specific code, and throttles repeats per agent and per category through the timestamp
 * maps. Traps that pass go to postMail, which sends the text through AlertMailer and records it in
 * the central monitor's event log. If the session fails, reportStartupFailure mails and logs a
 * localized notice instead.
 */
package com.seltelin.smc;

import com.seltelin.alert.AlertMailer;
import com.seltelin.i18n.LocaleKeys;
import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.smc.log.EventLogEntry;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.opennms.protocols.snmp.SnmpIPAddress;
import org.opennms.protocols.snmp.SnmpObjectId;
import org.opennms.protocols.snmp.SnmpOctetString;
import org.opennms.protocols.snmp.SnmpPduPacket;
import org.opennms.protocols.snmp.SnmpPduTrap;
import org.opennms.protocols.snmp.SnmpTrapHandler;
import org.opennms.protocols.snmp.SnmpTrapSession;
import org.opennms.protocols.snmp.SnmpVarBind;

/**
 * Runs as its own thread, and the trap library calls back into it through the SnmpTrapHandler
 * methods. The maps below are read and written only inside the v1 trap callback.
 */
public class PetListener extends Thread implements SnmpTrapHandler
{
	/**
	 * The trap's enterprise must equal this OID exactly. Traps carrying any other enterprise are
	 * dropped with no log line and no mail.
	 */
	public static final String enterpriseOid = "1.3.6.1.4.1.3183.1.1";
		
	/**
	 * Each map below belongs to one alert category. Keys are the agent address string and values
	 * are the Long time in milliseconds when mail was last sent for that agent and category.
	 * Because the maps are separate, one category never holds back another, and one agent never
	 * holds back another.
	 */
	private HashMap chassisIntrusionTimes;
	private HashMap fanCriticalTimes;
	private HashMap fanWarningTimes;
	private HashMap fanNormalTimes;
	private HashMap fanNonRecoverableTimes;
	private HashMap serverRebootTimes;
	private HashMap tempLowerMinTimes;
	private HashMap tempCriticalMinTimes;
	private HashMap tempNonRecoverableMinTimes;
	private HashMap tempWarningOverMaxTimes;
	private HashMap tempCriticalOverMaxTimes;
	private HashMap tempNonRecoverableOverMaxTimes;
	private HashMap voltageLowerMinTimes;
	private HashMap voltageCriticalMinTimes;
	private HashMap voltageNonRecoverableMinTimes;
	private HashMap voltageWarningOverMaxTimes;
	private HashMap voltageCriticalOverMaxTimes;
	private HashMap voltageNonRecoverableOverMaxTimes;
	private HashMap passwordViolationTimes;
    private HashMap powerSupplyFailureTimes;
    private HashMap powerSupplyPredictiveFailureTimes;
    private HashMap correctableEccErrorTimes;
    private HashMap uncorrectableEccErrorTimes;
    private HashMap spareTimes;
    private HashMap memoryParityErrorTimes;
    private HashMap ierrTimes;
    private HashMap thermalTripTimes;
    private HashMap frb1BistFailureTimes;
    private HashMap frb2HangInPostTimes;
    private HashMap frb3ProcessorTimes;
    private HashMap configurationErrorTimes;
    private HashMap uncorrectableCpuErrorTimes;
    private HashMap terminalPresenceTimes;
	private String hostName;
	private String hostAddress;
	/**
	 * Supplies the alert matrix for AlertMailer and the eventLog that postMail and
	 * reportStartupFailure write to.
	 */
	private CentralMonitor centralMonitor;
	private static Logger logger = Logger
			.getLogger("com.seltelin.PetListener");

	/**
	 * Sets neither centralMonitor nor any map. The trap and failure paths use both, so a working
	 * listener comes from the package constructor.
	 */
	public PetListener()
	{
	}


	/**
	 * Names the thread and starts every throttle map empty. All history is lost on restart, so the
	 * first trap of each kind from each agent always mails.
	 */
	PetListener(CentralMonitor cm)
	{
		centralMonitor = cm;
		setName("SMC PET Listener Thread");
		chassisIntrusionTimes = new HashMap();
		fanCriticalTimes = new HashMap();
		fanWarningTimes = new HashMap();
		fanNormalTimes = new HashMap();
		fanNonRecoverableTimes = new HashMap();
		serverRebootTimes = new HashMap();
		tempLowerMinTimes = new HashMap();
		tempCriticalMinTimes = new HashMap();
		tempNonRecoverableMinTimes = new HashMap();
		tempWarningOverMaxTimes = new HashMap();
		tempCriticalOverMaxTimes = new HashMap();
		tempNonRecoverableOverMaxTimes = new HashMap();
		voltageLowerMinTimes = new HashMap();
		voltageCriticalMinTimes = new HashMap();
		voltageNonRecoverableMinTimes = new HashMap();
		voltageWarningOverMaxTimes = new HashMap();
		voltageCriticalOverMaxTimes = new HashMap();
		voltageNonRecoverableOverMaxTimes = new HashMap();
		passwordViolationTimes = new HashMap();
		powerSupplyFailureTimes = new HashMap();
		powerSupplyPredictiveFailureTimes = new HashMap();
		correctableEccErrorTimes = new HashMap();
		uncorrectableEccErrorTimes = new HashMap();
		memoryParityErrorTimes = new HashMap();
		spareTimes = new HashMap();
		ierrTimes = new HashMap();
		thermalTripTimes = new HashMap();
		frb1BistFailureTimes = new HashMap();
		frb2HangInPostTimes = new HashMap();
		frb3ProcessorTimes = new HashMap();
		configurationErrorTimes = new HashMap();
		uncorrectableCpuErrorTimes = new HashMap();
		terminalPresenceTimes = new HashMap();
	}

	/**
	 * The thread's whole life is spent inside one trap session. It returns either after the
	 * session is told to stop or after any exception.
	 */
	public void run()
	{
		try
		{
			// Building the session registers this object as the handler and starts trap delivery.
			// If it cannot be built, the exception skips the wait and goes to the catch.
			SnmpTrapSession session = new SnmpTrapSession(this);
			logger.info("SyAM Platform Event Trap Listener Started");

			// wait must be called while holding the session's monitor. The lock is released during
			// the wait, so snmpTrapSessionError can take it to notify.
			synchronized (session)
			{
				// Blocks with no timeout. Only a notify on this same session object, sent from
				// snmpTrapSessionError on error -1, moves the thread on.
				session.wait();
			}

			logger.info("SyAM Platform Event Trap Listener Exiting");
			// Reached only after the wake-up, so the socket stays open for the whole time the
			// thread is waiting.
			session.close();
		}
		catch (Exception e)
		{
			// Any exception in the try lands here and triggers the failure mail, including one
			// thrown while waiting.
			reportStartupFailure();
			logger.log(Level.WARNING, "Pet listener thread exiting", e);
		}
	}

	/**
	 * Traps that arrive as a general PDU packet rather than a v1 trap PDU end here. The body is
	 * empty, so they produce no log, mail or throttle update.
	 */
	public void snmpReceivedTrap(SnmpTrapSession session,
										 InetAddress address,
										 int port,
										 SnmpOctetString community,
										 SnmpPduPacket pdu)
	{
    }

	/**
	 * Handles v1 traps. It checks the enterprise, maps the specific code to one category, and
	 * applies that category's one-minute per-agent throttle. When a branch decides to alert it
	 * sets summary and sendmail, and postMail is called once at the end.
	 */
	public void snmpReceivedTrap(SnmpTrapSession session,
										 InetAddress address,
										 int port,
										 SnmpOctetString community,
										 SnmpPduTrap pdu)
	{
		// A fresh OID object is built from the constant on every trap and then compared by value
		// with the trap's enterprise.
		SnmpObjectId pet = new SnmpObjectId(enterpriseOid);
		SnmpObjectId enterprise = pdu.getEnterprise();
        // This single local clock reading drives both the throttle arithmetic and the timestamp
        // text, so the value stored in a map always matches the time shown in the mail.
        long currentTime = System.currentTimeMillis();
        // Date.toString renders in the JVM's default time zone. The time comes from this host's
        // clock on receipt, not from the trap.
        java.util.Date parsedTimeStamp = new java.util.Date(currentTime);
		boolean sendmail = false;
		String subject = "";		
		String summary = "";
		// Read before any check, even though only the unrecognized-trap text uses it. A trap with
		// no variable bindings fails here, before any branch runs.
		SnmpVarBind trapVars = pdu.getVarBindAt(0);

		if (enterprise.equals(pet))
		{
			logger.info("This is a platform event trap");
			int specific = pdu.getSpecific();
			if (specific == 0x00256F00)
			{
				//heartbeat trap, do nothing
				logger.info("This is a heartbeat trap");
			}
			else {
				// Its toString form serves both as the throttle map key and as the address text in
				// the messages.
				SnmpIPAddress agent = pdu.getAgentAddress(); //address of the agent that is sending the trap
				// Both codes count as chassis intrusion and share one map entry, so either one
				// within the window holds back the other.
				if (specific == 0x00180702 || specific == 0x00056F00)
				{
					logger.info("A Chassis Intrusion Trap Received");
					// A missing entry means nothing has been mailed yet for this agent in this
					// category.
					Long lastSent = (Long) chassisIntrusionTimes.get(agent.toString());

					// Mail goes out when no earlier send is recorded or more than 60000 ms have
					// passed. For example, a send at 1000000 and a repeat at 1050000 gives a gap
					// of 50000, which is suppressed, while a repeat at 1060001 gives 60001 and
					// sends. A gap of exactly 60000 is suppressed.
					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						// The time is stored only when mail is sent, never for a suppressed trap.
						// A trap every 50 s therefore mails at 0 s and 100 s, not once per minute
						// of quiet.
						chassisIntrusionTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Chassis Intrusion Alert from " + agent;
						summary = "Chassis Intrusion from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				} else if (specific == 0x00040782) {
					logger.info("A Fan Back to Normal Trap Received");
					// Fan-normal has its own map, separate from fan critical, so a recovery notice
					// right after a critical alert is not held back.
					Long lastSent = (Long) fanNormalTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						fanNormalTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Fan Normal Notice from " + agent;
						summary = "Fan Status back to normal from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00040702 ||
						specific == 0x00040102 ||
						specific == 0x00040103 ||
						specific == 0x00040108 ||
						specific == 0x00040109)
				{
					logger.info("A Fan Critical Trap Received");
					Long lastSent = (Long) fanCriticalTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						fanCriticalTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Fan Critical Alert from " + agent;
						summary = "Fan Critical Alert from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else  if (specific == 0x00040100 ||
						specific == 0x00040101 ||
						specific == 0x00040106 ||
						specific == 0x00040107)
				{
					logger.info("A Fan Warning Trap Received");
					Long lastSent = (Long) fanWarningTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						fanWarningTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Fan Warning from " + agent;
						summary = "Fan Warning from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00126F01) {
					logger.info("A Server Reboot Trap Received");
					// Repeated reboot traps from one agent within a minute produce a single mail.
					Long lastSent = (Long) serverRebootTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						serverRebootTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Server Reboot Alert from " + agent;
						summary = "Server Reboot Alert from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00010100) {
					logger.info("A Temperature Lower Min Threshold Trap Received");
					Long lastSent = (Long) tempLowerMinTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						tempLowerMinTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Temperature Lower Min Threshold Alert from " + agent;
						summary = "Temperature Lower Min Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00010102 ||
						specific == 0x00010103)
				{
					logger.info("A Temperature Critical Min Threshold Trap Received");
					Long lastSent = (Long) tempCriticalMinTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						tempCriticalMinTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Temperature Critical Min Threshold Alert from " + agent;
						summary = "Temperature Critical Min Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00010104 ||
						specific == 0x00010105)
				{
					logger.info("A Temperature Non-recoverable Min Threshold Trap Received");
					Long lastSent = (Long) tempNonRecoverableMinTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						tempNonRecoverableMinTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Temperature Non-recoverable Min Threshold Alert from " + agent;
						summary = "Temperature Lower Non-recoverable Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00010107 ||
						specific == 0x00010106)
				{
					logger.info("A Temperature Warning Over Max Threshold Trap Received");
					Long lastSent = (Long) tempWarningOverMaxTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						tempWarningOverMaxTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Temperature Warning Over Max Threshold Alert from " + agent;
						summary = "Temperature Warning Over Max Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if  (specific == 0x00010108 ||
						specific == 0x00010109)
				{
					logger.info("A Temperature Critical Over Max Threshold Trap Received");
					Long lastSent = (Long) tempCriticalOverMaxTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						tempCriticalOverMaxTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Temperature Critical Over Max Threshold Alert from " + agent;
						summary = "Temperature Critical Over Max Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x0001010A ||
						specific == 0x0001010B)
				{
					logger.info("A Temperature Non-Recpverable Over Max Threshold Trap Received");
					Long lastSent = (Long) tempNonRecoverableOverMaxTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						tempNonRecoverableOverMaxTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Temperature Non-Recpverable Over Max Threshold Alert from " + agent;
						summary = "Temperature Non-Recpverable Over Max Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00020100) {
					logger.info("A Voltage Lower Min Threshold Trap Received");
					Long lastSent = (Long) voltageLowerMinTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						voltageLowerMinTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Voltage Lower Min Threshold Alert from " + agent;
						summary = "Voltage Lower Min Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if  (specific == 0x00020102 ||
						specific == 0x00020103)
				{
					logger.info("A Voltage Critical Min Threshold Trap Received");
					Long lastSent = (Long) voltageCriticalMinTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						voltageCriticalMinTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Voltage Critical Min Threshold Alert from " + agent;
						summary = "Voltage Critical Min Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else  if  (specific == 0x00020104 ||
						specific == 0x00020105)
				{
					logger.info("A Voltage Non-recoverable Min Threshold Trap Received");
					Long lastSent = (Long) voltageNonRecoverableMinTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						voltageNonRecoverableMinTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Voltage Non-recoverable Min Threshold Alert from " + agent;
						summary = "Voltage Lower Non-recoverable Threshold from " + agent + " at "  + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00020107 ||
						specific == 0x00020106)
				{
					logger.info("A Voltage Warning Over Max Threshold Trap Received");
					Long lastSent = (Long) voltageWarningOverMaxTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						voltageWarningOverMaxTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Voltage Warning Over Max Threshold Alert from " + agent;
						summary = "Voltage Warning Over Max Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else  if (specific == 0x00020108 ||
						specific == 0x00020109)
				{
					logger.info("A Temperature Critical Over Max Threshold Trap Received");
					Long lastSent = (Long) voltageCriticalOverMaxTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						voltageCriticalOverMaxTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Voltage Critical Over Max Threshold Alert from " + agent;
						summary = "Voltage Critical Over Max Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x0002010A ||
						specific == 0x0002010B)
				{
					logger.info("A Voltage Non-Recpverable Over Max Threshold Trap Received");
					Long lastSent = (Long) voltageNonRecoverableOverMaxTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						voltageNonRecoverableOverMaxTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Voltage Non-Recpverable Over Max Threshold Alert from " + agent;
						summary = "Voltage Non-Recpverable Over Max Threshold from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00066F01 ||
						specific == 0x00066F02 ||
						specific == 0x00066F03 ||
						specific == 0x00066F04 ||
						specific == 0x00066F05) {
					logger.info("A Password Violation Trap Received");
					Long lastSent = (Long) passwordViolationTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						passwordViolationTimes.put(agent.toString(), new Long(currentTime));
						subject = "PET Password Violation Alert from " + agent;
						summary = "Password Violation from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}
				else if (specific == 0x00086F01) {
		            logger.info("Power Supply Failure Trap Received");
		            Long lastSent = (Long) powerSupplyFailureTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                powerSupplyFailureTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Power Supply Failure Alert from " + agent;
		                summary = "Power Supply Failure from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00086F02) {
		            logger.info("Power Supply Predictive Failure Trap Received");
		            Long lastSent = (Long) powerSupplyPredictiveFailureTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                powerSupplyPredictiveFailureTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Power Supply Predictive Failure Alert from " + agent;
		                summary = "Power Supply Predictive Failure from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x000C6F00) {
		            logger.info("Correctable Ecc Error Trap Received");
		            Long lastSent = (Long) correctableEccErrorTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                correctableEccErrorTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Correctable Ecc Error Alert from " + agent;
		                summary = "Correctable Ecc Error from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x000C6F01) {
		            logger.info("Uncorrectable Ecc Error Trap Received");
		            Long lastSent = (Long) uncorrectableEccErrorTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                uncorrectableEccErrorTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Uncorrectable Ecc Error Alert from " + agent;
		                summary = "Uncorrectable Ecc Error from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x000C6F02) {
		            logger.info("Memory Parity Error Trap Received");
		            Long lastSent = (Long) memoryParityErrorTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                memoryParityErrorTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Memory Parity Error Alert from " + agent;
		                summary = "Memory Parity Error from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F00) {
		            logger.info("IERR Trap Received");
		            Long lastSent = (Long) ierrTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                ierrTimes.put(agent.toString(), new Long(currentTime));
		                subject = "IERR Alert from " + agent;
		                summary = "Memory Ierr from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F01) {
		            logger.info("Thermal Trip Trap Received");
		            Long lastSent = (Long) thermalTripTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                thermalTripTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Thermal Trip Alert from " + agent;
		                summary = "Thermal Trip from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F02) {
		            logger.info("FRB1/BIST Failure Trap Received");
		            Long lastSent = (Long) frb1BistFailureTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                frb1BistFailureTimes.put(agent.toString(), new Long(currentTime));
		                subject = "FRB1/BIST Failure Alert from " + agent;
		                summary = "FRB1/BIST Failure from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F03) {
		            logger.info("FRB2/Hang in POST Failure Trap Received");
		            Long lastSent = (Long) frb2HangInPostTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                frb2HangInPostTimes.put(agent.toString(), new Long(currentTime));
		                subject = "FRB2/Hang in POST Failure Alert from " + agent;
		                summary = "FRB2/Hang in POST Failure from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F04) {
		            logger.info("FRB3/Processor Startup/Initialization failure Trap Received");
		            Long lastSent = (Long) frb3ProcessorTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                frb3ProcessorTimes.put(agent.toString(), new Long(currentTime));
		                subject = "FRB3/Processor Startup/Initialization failure Alert from " + agent;
		                summary = "FRB3/Processor Startup/Initialization failure from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F05) {
		            logger.info("Configuration Error (for DMI) Trap Received");
		            Long lastSent = (Long) configurationErrorTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                configurationErrorTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Configuration Error (for DMI) Alert from " + agent;
		                summary = "Configuration Error (for DMI) from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F06) {
		            logger.info("Uncorrectable CPU Error Trap Received");
		            Long lastSent = (Long) uncorrectableCpuErrorTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                uncorrectableCpuErrorTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Uncorrectable CPU Error Alert from " + agent;
		                summary = "Uncorrectable CPU Error from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00076F09) {
		            logger.info("Terminal Presence Detected Trap Received");
		            Long lastSent = (Long) terminalPresenceTimes.get(agent.toString());

		            if ((lastSent == null) || (currentTime - lastSent > 60000))
		            {
		                terminalPresenceTimes.put(agent.toString(), new Long(currentTime));
		                subject = "Terminal Presence Detected from " + agent;
		                summary = "Terminal Presence Detected from " + agent + " at " + parsedTimeStamp.toString();
		                sendmail = true;
		            }
		        }
				else if (specific == 0x00040104  ||
		                specific == 0x00040105  ||
		                specific == 0x0004010A  ||
		                specific == 0x0004010B) {
					logger.info("Fan Non Recoverable Trap Received");
					Long lastSent = (Long) fanNonRecoverableTimes.get(agent.toString());

					if ((lastSent == null) || (currentTime - lastSent > 60000))
					{
						fanNonRecoverableTimes.put(agent.toString(), new Long(currentTime));
						subject = "Fan Non Recoverable Detected from " + agent;
						summary = "Fan Non Recoverable Detected from " + agent + " at " + parsedTimeStamp.toString();
						sendmail = true;
					}
				}else {
					logger.info("Unrecognized PET");
					// Integer.toHexString writes lowercase with no prefix and no leading zeros. A
					// specific value of 0x000A0001, for instance, appears as "a0001".
					subject = new StringBuffer()
							.append("Unrecognized PET from ")
							.append(agent)
							.append(" at ")
							.append(parsedTimeStamp.toString())
							.append(" Specific Trap:")
							.append(Integer.toHexString(specific))
							.append(" ")
							.append(trapVars.getValue().toString())
							.toString();
					// Only summary is passed on, so copying the full subject here makes the code
					// and binding value part of the sent text.
					summary = subject;
					sendmail = true;
				}
			}
			// True only when a throttle window allowed a send or the trap was unrecognized.
			// Heartbeat traps and suppressed repeats skip this block.
			if (sendmail == true)
			{				
				try
				{
					// The timestamp in the mail text and the one in the event log both come from
					// the same receive time.
					postMail(summary,pdu,parsedTimeStamp);
				}
				catch (Exception e) {
					logger.log(Level.WARNING, "Error posting mail", e);
				}
			}
		}
	}

	/**
	 * Called by the trap session on errors. Only error -1 ends the listener; any other error code
	 * is ignored and run keeps waiting.
	 */
	public void snmpTrapSessionError(SnmpTrapSession session, int error,
											 Object ref)
	{
		// wake the waiting listener thread so it closes the session
		if (error == -1)
		{
			// notify needs the same monitor that run waited on. Without this block it would throw
			// IllegalMonitorStateException.
			synchronized (session)
			{
				session.notify();
			}

		}
	}

	/**
	 * Sends the message first and then writes the event log entry. If sending throws, the log
	 * entry is skipped, and every exception stops here.
	 */
	public void postMail(String message, SnmpPduTrap data, Date date)
	{
		try
		{
			// A new mailer is built on each call, so it uses whatever alert matrix the central
			// monitor holds at that moment.
			AlertMailer m = new AlertMailer(this.centralMonitor
					.getAlertMatrix());
			m.send(message);
			String ag;
			// The agent address is read again from the trap and becomes the address field of the
			// log entry.
			ag = data.getAgentAddress().toString();
			// Fields in order are the millisecond timestamp as a decimal string, the literal "1",
			// the agent address, an empty host name, and the message text.
			EventLogEntry eventLogEntry = new EventLogEntry(Long
					.toString(date.getTime()), Integer.toString(1), ag, "",
					message);
			this.centralMonitor.eventLog.logEvent(eventLogEntry);
			
		}
		catch (Exception e)
		{
			// The stack trace goes to standard error and the exception is swallowed, so the trap
			// callback continues normally after a failed mail or log write.
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from run's catch block. It mails a localized notice and then logs it with this
	 * machine's own address and host name. Unlike postMail, it has no catch of its own, so a mail
	 * or log failure here escapes run and ends the thread.
	 */
	private void reportStartupFailure(){
		AlertMailer m = new AlertMailer(this.centralMonitor
				.getAlertMatrix());
		LocaleKeys.getInstance();
		// The message text depends on the locale chosen through LocaleKeys when this runs.
		ModeResourceBundle mrb = new ModeResourceBundle("com/syam/i18n/Resources", LocaleKeys.getInstance().getLocale());
		String message = mrb.getString("admin_smc_pet_thread_cannot_start");
		// The mail is sent before the host lookup, so a lookup failure never stops the notice from
		// going out.
		m.send(message);
		
		java.util.Date d = new java.util.Date();		
		String address = "";
		String hostName = "";
		
		try
		{
			InetAddress localhost;
			// Resolves this machine, not the trap agent, because no trap is involved in a startup
			// failure.
			localhost = Inet4Address.getLocalHost();
			address = localhost.getHostAddress();
			// The host name is upper-cased before it goes into the log entry.
			hostName = localhost.getHostName().toUpperCase();
		}
		catch (UnknownHostException e)
		{
			// On failure, address and hostName stay as empty strings and the entry below is still
			// written.
			e.printStackTrace();
		}
		
		// Same field layout as in postMail, except the host name field is filled from the local
		// lookup.
		EventLogEntry eventLogEntry = new EventLogEntry(Long
				.toString(d.getTime()), Integer.toString(1), address, hostName,
				message);
		this.centralMonitor.eventLog.logEvent(eventLogEntry);
	}
}
