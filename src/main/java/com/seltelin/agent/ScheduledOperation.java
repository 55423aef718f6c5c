package com.seltelin.agent;

import java.util.Properties;

/**
 * One scheduled power operation of an agent's system (operation 1 shut down, 2 restart,
 * 3 stand by, 4 hibernate; day 0 Sunday to 6 Saturday, 7 every day; hour, minute).
 */
public class ScheduledOperation extends AgentData {

	ScheduledOperation(Properties data, Properties changes, String prefix) {
		super(data, changes, prefix);
	}

	public int getOperation() {
		return number("operation");
	}

	public int getDay() {
		return number("day");
	}

	public void setDay(int day) {
		set("day", day);
	}

	public int getHour() {
		return number("hour");
	}

	public void setHour(int hour) {
		set("hour", hour);
	}

	public int getMinute() {
		return number("minute");
	}
}
