package com.seltelin.agent;

import java.util.Arrays;
import java.util.Properties;

/** Reads typed values from an SMCP body; an absent key reads as 0, "" or false. */
class BodyFields {

	static String text(Properties p, String key) {
		return p.getProperty(key, "");
	}

	static int number(Properties p, String key) {
		return Integer.parseInt(p.getProperty(key, "0").trim());
	}

	static long size(Properties p, String key) {
		return Long.parseLong(p.getProperty(key, "0").trim());
	}

	static boolean flag(Properties p, String key) {
		return Boolean.valueOf(p.getProperty(key, "false").trim()).booleanValue();
	}

	/** The item count of the list at prefix (key prefix.count). */
	static int count(Properties p, String list) {
		return number(p, list + ".count");
	}

	/** A comma-separated list of numbers, padded with -1 to at least length. */
	static int[] numbers(Properties p, String key, int length) {
		String[] parts = text(p, key).split(",");
		int[] values = new int[Math.max(length, parts[0].trim().length() == 0 ? 0 : parts.length)];
		Arrays.fill(values, -1);
		for (int i = 0; i < parts.length && parts[i].trim().length() > 0; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}
}
