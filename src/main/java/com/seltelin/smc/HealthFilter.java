package com.seltelin.smc;

import com.seltelin.i18n.LocaleKeys;
import com.seltelin.i18n.ModeResourceBundle;

import java.util.MissingResourceException;

/**
 * Selects managed systems by their overall health code (-1 selects all)
 * and names the health codes.
 */
public class HealthFilter {

	public static final int ALL = -1;

	private int health;

	public HealthFilter(int health) {
		this.health = health;
	}

	public boolean accept(ManagedSystem system) {
		return health == ALL || system.getSystemStatus() == health;
	}

	/**
	 * The localized name of a health code: 6 normal, 9 warning, 12 critical,
	 * 15 non-recoverable, 0 unknown, 1 no contact, 3 not monitored (any
 * other code as its number).
	 */
	public static String toDisplay(int health) {
		ModeResourceBundle bundle = new ModeResourceBundle("com/syam/i18n/Resources",
				LocaleKeys.getInstance().getLocale());
		try {
			return bundle.getString("health_filter_" + health);
		} catch (MissingResourceException e) {
			return Integer.toString(health);
		}
	}
}
