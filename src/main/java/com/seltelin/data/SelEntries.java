package com.seltelin.data;

import java.util.ArrayList;

/** SEL records read from startId; endingId is the next record to read, 0xFFFF after the last. */
public class SelEntries {

	public static final int LAST = 0xffff;

	private int startId, endingId;
	private ArrayList records;

	public SelEntries(int startId, int endingId, ArrayList records) {
		this.startId = startId;
		this.endingId = endingId;
		this.records = records;
	}

	public int getStartId() { return startId; }
	public int getEndingId() { return endingId; }
	public int getNumRecords() { return records.size(); }
	public boolean hasMoreRecords() { return endingId != LAST; }
	public ArrayList getRecords() { return records; }
}
