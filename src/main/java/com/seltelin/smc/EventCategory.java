package com.seltelin.smc;

import java.io.Serializable;

/**
 * The notifications selected for one category of events: the two mail
 * addresses, the two pagers (short mail) and the SNMP trap hosts.
 */
@SuppressWarnings("serial")
public class EventCategory implements Serializable {

	private boolean mail1;
	private boolean mail2;
	private boolean shortMail1;
	private boolean shortMail2;
	private boolean snmp;
	private int id;

	public EventCategory(boolean mail1, boolean mail2, boolean shortMail1, boolean shortMail2, boolean snmp, int id) {
		this.mail1 = mail1;
		this.mail2 = mail2;
		this.shortMail1 = shortMail1;
		this.shortMail2 = shortMail2;
		this.snmp = snmp;
		this.id = id;
	}

	public boolean isMail1() {
		return mail1;
	}

	public void setMail1(Boolean mail1) {
		this.mail1 = mail1.booleanValue();
	}

	public boolean isMail2() {
		return mail2;
	}

	public void setMail2(Boolean mail2) {
		this.mail2 = mail2.booleanValue();
	}

	public boolean isShortMail1() {
		return shortMail1;
	}

	public void setShortMail1(Boolean shortMail1) {
		this.shortMail1 = shortMail1.booleanValue();
	}

	public boolean isShortMail2() {
		return shortMail2;
	}

	public void setShortMail2(Boolean shortMail2) {
		this.shortMail2 = shortMail2.booleanValue();
	}

	public boolean isSnmp() {
		return snmp;
	}

	public void setSnmp(Boolean snmp) {
		this.snmp = snmp.booleanValue();
	}

	public int getId() {
		return id;
	}

	/**
	 * Writes the five flags in the order SmcAlertMatrix reads them back.
	 */
	public static String EventCategoryToString(EventCategory e) {
		return e.isMail1() + "," + e.isMail2() + "," + e.isShortMail1() + ","
				+ e.isShortMail2() + "," + e.isSnmp();
	}
}
