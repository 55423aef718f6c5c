package com.seltelin.smc.log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * The SMC's event log, kept in memory: the latest MAX_ENTRIES entries.
 */
public class EventLog {

	public static final int MAX_ENTRIES = 10000;

	private static Logger logger = Logger.getLogger("com.seltelin.EventLog");

	private ArrayList entries = new ArrayList();

	public synchronized void logEvent(EventLogEntry entry) {
		logger.info("Event logged: " + entry.getIpAddress() + " " + entry.getText());
		entries.add(entry);
		if (entries.size() > MAX_ENTRIES) {
			entries.remove(0);
		}
	}

	/** Every entry, the oldest first. */
	public synchronized EventLogEntry[] getEventLog() {
		return (EventLogEntry[]) entries.toArray(new EventLogEntry[entries.size()]);
	}

	/**
	 * The entries that match, the newest first, from startIdx on, at most
	 * range of them (-1: all). category -1, ipAddresses null and device
	 * null or "" match every entry; device matches the IP address or the
	 * system name; from and to (milliseconds) bound the time.
	 */
	public synchronized ArrayList select(int category, long from, long to, Collection ipAddresses,
			String device, int startIdx, int range) {
		ArrayList matches = new ArrayList();
		for (int i = entries.size() - 1; i >= 0; i--) {
			EventLogEntry e = (EventLogEntry) entries.get(i);
			if ((category == -1 || Integer.parseInt(e.getCategory()) == category)
					&& e.getTimeMillis() >= from && e.getTimeMillis() <= to
					&& (ipAddresses == null || ipAddresses.contains(e.getIpAddress()))
					&& (device == null || device.length() == 0 || device.equals(e.getIpAddress())
							|| device.equals(e.getSystemName()))) {
				matches.add(e);
			}
		}
		int start = Math.max(0, Math.min(startIdx, matches.size()));
		int end = range < 0 ? matches.size() : Math.min(matches.size(), start + range);
		return new ArrayList(matches.subList(start, end));
	}

	public synchronized void remove(Collection selected) {
		entries.removeAll(selected);
	}
}
