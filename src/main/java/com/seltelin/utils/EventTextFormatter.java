package com.seltelin.utils;

import com.seltelin.health.HealthStatus;
import com.seltelin.i18n.LocaleKeys;
import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.packet.EventPacket;
import com.seltelin.snmp.SnmpTrap;

import java.lang.management.ManagementFactory;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;

/**
 * The texts of the SMC's notifications and event log entries, from the
 * resource bundle: mail subject, long (mail) and short (pager) event
 * texts, health failure and test notification texts, and the SNMP trap.
 */
public class EventTextFormatter {

	private static String text(String key, Object[] args) {
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources",
				LocaleKeys.getInstance().getLocale());
		return MessageFormat.format(bundle.getString(key), args);
	}

	public static String mailSubject() {
		return text("smc_mail_subject", new Object[0]);
	}

	public static String healthEventText(String systemName, String ipAddress) {
		return text("smc_health_failed_pattern", new Object[] { systemName, ipAddress });
	}

	public static String testNotificationText() {
		return text("smc_test_notification", new Object[0]);
	}

	public String longText(EventPacket event) {
		return text("smc_event_long_pattern", new Object[] { event.getSystemName(), event.getIpAddress(),
				new Date(), HealthStatus.getDescription(event.getSeverity()), event.getInstance(), event.getDescription() });
	}

	public String shortText(EventPacket event) {
		return text("smc_event_short_pattern", new Object[] { event.getSystemName(),
				HealthStatus.getDescription(event.getSeverity()), event.getDescription() });
	}

	/**
	 * The event as an SNMP trap: the specific code is the event type, the
	 * agent address the event's sender.
	 */
	public SnmpTrap toSnmpTrap(EventPacket event) throws UnknownHostException {
		long upTime = ManagementFactory.getRuntimeMXBean().getUptime() / 10;
		return new SnmpTrap(event.getSubClass(), event.getSeverity(), event.getSuperClass(), upTime,
				shortText(event), event.getIpAddress());
	}
}
