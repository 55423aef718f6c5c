package com.seltelin.agent;

import java.util.Properties;

/**
 * One memory module of a system (size in MB, width in bits, speed in MHz).
 */
public class MemoryModule extends AgentData {

	private static final String[] FORM_FACTORS = { "", "Other", "Unknown", "SIMM", "SIP", "Chip", "DIP", "ZIP",
			"Proprietary Card", "DIMM", "TSOP", "Row of chips", "RIMM", "SODIMM", "SRIMM", "FB-DIMM" };

	MemoryModule(Properties data, String prefix) {
		super(data, null, prefix);
	}

	public int getWidth() {
		return number("width");
	}

	public int getSpeed() {
		return number("speed");
	}

	public int getSize() {
		return number("size");
	}

	public String getType() {
		return text("type");
	}

	public int getFormFactor() {
		return number("formFactor");
	}

	public String getLocation() {
		return text("location");
	}

	public String getLabel() {
		return text("label");
	}

	public String getSerialNumber() {
		return text("serialNumber");
	}

	public String getLocatorId() {
		return text("locatorId");
	}

	/** The SMBIOS memory form factor name. */
	public String getFormFactorDescription() {
		int code = getFormFactor();
		return code > 0 && code < FORM_FACTORS.length ? FORM_FACTORS[code] : FORM_FACTORS[2];
	}
}
