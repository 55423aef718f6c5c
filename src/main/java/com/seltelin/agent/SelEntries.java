package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * At most count records of an agent's event log with ids from startId to endId;
 * getEndingId() is the id to ask for next, 0xFFFF when no more records are in range.
 */
public class SelEntries extends AgentData {

	public SelEntries(String agent, int startId, int endId, int count) throws IOException {
		super(new Properties(), null, "sel.");
		Properties body = new Properties();
		body.setProperty("sel.startId", "" + startId);
		body.setProperty("sel.endId", "" + endId);
		body.setProperty("sel.recordCount", "" + count);
		data = SmcpRequest.send(agent, SmcpPacket.GET_SEL_ENTRIES, body);
	}

	public int getStartId() {
		return number("startId");
	}

	public int getEndingId() {
		return number("endingId");
	}

	public int getRecordCount() {
		return number("recordCount");
	}

	public boolean hasMoreRecords() {
		return flag("moreRecords");
	}

	public ArrayList getRecords() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < count("records"); i++) {
			list.add(new SelRecord(data, item("records", i)));
		}
		return list;
	}
}
