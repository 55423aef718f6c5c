package com.seltelin.utils;

import java.util.HexFormat;

/** Helpers for the web console's forms. */
public class FormUtil {

	/** True for a dotted-quad IPv4 address: four decimal numbers 0 to 255. */
	public static boolean isValidIpAddress(String address) {
		if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return false;
		}
		String[] parts = address.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			if (Integer.parseInt(parts[i]) > 255) {
				return false;
			}
		}
		return true;
	}

	/** Text for an HTML attribute value or content: &amp; &lt; &gt; &quot; &#39; escaped; null stays null. */
	public static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** A form field's value for HTML, null as empty. */
	public static String escape(String value) {
		return value == null ? "" : escapeHtml(value);
	}

	/** Text for inside a JavaScript string literal in a script element. */
	public static String escapeChars(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n")
				.replace("\r", "\\r").replace("<", "\\u003c");
	}

	/** Text as HTML content, line breaks as br. */
	public static String toHtml(String text) {
		return escape(text).replace("\n", "<br>");
	}

	/** An element id (letters, digits, _) standing for the text: any other character becomes _ and its hex code. */
	public static String toElementId(String text) {
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				id.append(c);
			} else {
				id.append('_').append(Integer.toHexString(c)).append('_');
			}
		}
		return id.toString();
	}

	/** An element id for a GUID: its hex digits. */
	public static String toElementId(byte[] guid) {
		return HexFormat.of().formatHex(guid);
	}

	/** The disabled attribute of a form field when disabled, else nothing. */
	public static String disabledAttribute(boolean disabled) {
		return disabled ? "disabled" : "";
	}
}
