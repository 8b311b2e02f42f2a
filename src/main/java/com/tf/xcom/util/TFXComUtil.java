package com.tf.xcom.util;

/**
 * Shared text helpers.
 */
public class TFXComUtil {
	/**
	 * VALUES and DIGITS are parallel, ordered largest first, and include the subtractive pairs. 14
	 * takes "x", then "iv".
	 */
	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] DIGITS = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v",
			"iv", "i" };

	private TFXComUtil() {
	}

	/**
	 * Roman numeral of n: style 0 gives lower case ("xiv"), any other style upper case.
	 * Numbers below 1 give "".
	 */
	public static String toRomanNumeral(int n, int style) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++) {
			while (n >= VALUES[i]) {
				buf.append(DIGITS[i]);
				n -= VALUES[i];
			}
		}
		return (style == 0) ? buf.toString() : buf.toString().toUpperCase();
	}
}
