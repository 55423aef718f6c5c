package com.seltelin.agent;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

/**
 * The keys of one section or list item of an agent's answer (prefix + field),
 * and the keys changed since, which a write request sends back. An absent key reads as 0, "" or false.
 */
class AgentData {

	Properties data;
	Properties changes;
	String prefix;

	AgentData(Properties data, Properties changes, String prefix) {
		this.data = data;
		this.changes = changes;
		this.prefix = prefix;
	}

	String text(String field) {
		return data.getProperty(prefix + field, "");
	}

	int number(String field) {
		return (int) longNumber(field);
	}

	long longNumber(String field) {
		String value = text(field).trim();
		return value.length() == 0 ? 0 : Long.parseLong(value);
	}

	boolean flag(String field) {
		return "true".equalsIgnoreCase(text(field).trim());
	}

	int count(String list) {
		return number(list + ".count");
	}

	/** A comma-separated list of numbers, padded with -1 to at least length. */
	int[] numbers(String field, int length) {
		String[] parts = text(field).split(",");
		int[] values = new int[Math.max(length, parts[0].trim().length() == 0 ? 0 : parts.length)];
		Arrays.fill(values, -1);
		for (int i = 0; i < parts.length && parts[i].trim().length() > 0; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}

	/** The prefix of item i of a list. */
	String item(String list, int i) {
		return prefix + list + "." + i + ".";
	}

	void set(String field, Object value) {
		data.setProperty(prefix + field, "" + value);
		changes.setProperty(prefix + field, "" + value);
	}

	/** Sends the changed keys with a write request. */
	void write(String agent, int type) throws IOException {
		SmcpRequest.send(agent, type, changes);
		changes.clear();
	}
}
