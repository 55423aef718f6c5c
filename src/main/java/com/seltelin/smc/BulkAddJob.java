package com.seltelin.smc;

import com.seltelin.utils.AddressFormat;
import com.seltelin.utils.FormUtil;

import java.io.Serializable;
import java.util.Date;

/** A job that adds every system in a range of IPv4 addresses to the SMC, with a location and function. */
public class BulkAddJob implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The most addresses one job covers (a /16). */
	private static final int MAX_SYSTEMS = 65536;

	private String startIPStr = "";
	private String endIPStr = "";
	private String location = "";
	private String function = "";
	private Date startDate;
	private Date endDate;
	private int startIPInt;
	private int endIPInt;
	private int numSystems;

	public BulkAddJob() {
	}

	public BulkAddJob(String startIP, String endIP, String location, String function) {
		this.startIPStr = startIP;
		this.endIPStr = endIP;
		this.location = location;
		this.function = function;
	}

	/**
	 * True when both addresses are valid, the start is not after the end and the range holds at
	 * most MAX_SYSTEMS addresses; sets the int addresses and the number of systems (0 when false).
	 */
	public boolean validateIPAddressRange() {
		numSystems = 0;
		if (!FormUtil.isValidIpAddress(startIPStr) || !FormUtil.isValidIpAddress(endIPStr)) {
			return false;
		}
		startIPInt = AddressFormat.toInt(startIPStr);
		endIPInt = AddressFormat.toInt(endIPStr);
		long count = (endIPInt & 0xffffffffL) - (startIPInt & 0xffffffffL) + 1;
		if (count < 1 || count > MAX_SYSTEMS) {
			return false;
		}
		numSystems = (int) count;
		return true;
	}

	/** Marks the job started now. */
	public void setActive() {
		startDate = new Date();
	}

	/** Marks the job finished now. */
	public void setCompleted() {
		endDate = new Date();
	}

	public String getStartIPStr() {
		return startIPStr;
	}

	public String getEndIPStr() {
		return endIPStr;
	}

	/** The start address as int (first octet high), set by validateIPAddressRange(). */
	public int getStartIPInt() {
		return startIPInt;
	}

	public int getEndIPInt() {
		return endIPInt;
	}

	/** The number of addresses in the range, set by validateIPAddressRange(). */
	public int getNumSystems() {
		return numSystems;
	}

	public String getLocation() {
		return location;
	}

	public String getFunction() {
		return function;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/** Started and not finished. */
	public boolean isActive() {
		return startDate != null && endDate == null;
	}

	public boolean isCompleted() {
		return endDate != null;
	}
}
