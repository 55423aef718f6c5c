package com.seltelin.data;

/** One SEL event record (IPMI record type 2); the timestamp in ms. */
public class SelRecord {

	private int recordId, recordType, generatorId, revision, sensorType, sensorNumber, eventDirection;
	private long timestamp;

	public SelRecord(int recordId, int recordType, long timestamp, int generatorId, int revision, int sensorType,
			int sensorNumber, int eventDirection) {
		this.recordId = recordId;
		this.recordType = recordType;
		this.timestamp = timestamp;
		this.generatorId = generatorId;
		this.revision = revision;
		this.sensorType = sensorType;
		this.sensorNumber = sensorNumber;
		this.eventDirection = eventDirection;
	}

	public int getRecordId() { return recordId; }
	public int getRecordType() { return recordType; }
	public long getTimestamp() { return timestamp; }
	public int getGeneratorId() { return generatorId; }
	public int getRevision() { return revision; }
	public int getSensorType() { return sensorType; }
	public int getSensorNumber() { return sensorNumber; }
	/** 0 assertion, 1 deassertion. */
	public int getEventDirection() { return eventDirection; }
}
