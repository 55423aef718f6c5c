package com.seltelin.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A resource bundle of the SMC's texts for one locale.
 */
public class ModeResourceBundle {

	private ResourceBundle bundle;

	public ModeResourceBundle(String baseName, Locale locale) {
		bundle = ResourceBundle.getBundle(baseName, locale);
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

	/** A label or message text; the same as getString. */
	public String getText(String key) {
		return getString(key);
	}

	/** An error message text; the same as getString. */
	public String getErrorText(String key) {
		return getString(key);
	}

	/** A text that may hold markup; the same as getString. */
	public String getFormattedString(String key) {
		return getString(key);
	}
}
