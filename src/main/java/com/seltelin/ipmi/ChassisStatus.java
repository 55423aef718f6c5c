package com.seltelin.ipmi;

/**
 * The answer to IPMI Get Chassis Status: each question takes the bit (or, for
 * the restore policy, the value of bits 5-6) as the IPMI spec defines it.
 */
public class ChassisStatus {

	private int power, lastEvent, state, frontPanel;

	/** data: the response after the completion code. */
	public ChassisStatus(byte[] data) {
		power = data[0] & 0xff;
		lastEvent = data[1] & 0xff;
		state = data[2] & 0xff;
		if (data.length > 3) frontPanel = data[3] & 0xff;
	}

	/** 0 stays off, 32 previous state, 64 powers up, 96 unknown. */
	public boolean getRestorePolicy(int policy) { return (power & 0x60) == policy; }

	public boolean getPowerState(int bit) { return (power & bit) != 0; }

	public boolean getLastPowerEvent(int bit) { return (lastEvent & bit) != 0; }

	/** 15 asks whether the state is normal: none of the four state bits is set. */
	public boolean getChassisState(int bit) { return bit == 15 ? (state & 15) == 0 : (state & bit) != 0; }

	public boolean getFrontPanelButtonCapability(int bit) { return (frontPanel & bit) != 0; }
}
