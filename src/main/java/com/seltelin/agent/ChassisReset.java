package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.Properties;

/** Re-arms a chassis intrusion sensor (a BinarySensor, by its instance id) after the chassis was opened. */
public class ChassisReset {

	public ChassisReset(String agent, int sensorNumber) throws IOException {
		Properties body = new Properties();
		body.setProperty("resource.sensorNumber", "" + sensorNumber);
		SmcpRequest.send(agent, SmcpPacket.RESET_SENSOR, body);
	}
}
