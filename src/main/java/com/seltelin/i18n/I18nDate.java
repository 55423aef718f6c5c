package com.seltelin.i18n;

import java.text.DateFormat;
import java.util.Date;

/** The date and time of its making, shown (toString) in the long form of the SMC's locale (LocaleKeys). */
public class I18nDate {

	private final Date date = new Date();

	public String toString() {
		return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, LocaleKeys.getInstance().getLocale()).format(date);
	}
}
