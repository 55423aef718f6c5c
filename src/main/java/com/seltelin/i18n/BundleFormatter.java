package com.seltelin.i18n;

/** Fills the {0}, {1}, ... placeholders of a bundle pattern with the given texts. */
public class BundleFormatter {

	public static String format(String pattern, String[] args) {
		String text = pattern;
		for (int i = 0; i < args.length; i++) {
			text = text.replace("{" + i + "}", args[i]);
		}
		return text;
	}
}
