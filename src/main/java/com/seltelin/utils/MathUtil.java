package com.seltelin.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rounding and unit conversion for the figures the pages show. */
public class MathUtil {

	/** Rounds half up to the given number of decimal places. */
	public static double round(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/** Degrees Celsius to degrees Fahrenheit. */
	public static double toFahrenheit(double celsius) {
		return celsius * 9 / 5 + 32;
	}
}
