package com.seltelin.i18n;

import java.util.Locale;

/**
 * The locale the SMC's texts use: the JVM's default locale.
 */
public class LocaleKeys {

	private static LocaleKeys instance = new LocaleKeys();

	public static LocaleKeys getInstance() {
		return instance;
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}
}
