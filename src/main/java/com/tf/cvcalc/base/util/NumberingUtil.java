package com.tf.cvcalc.base.util;

/**
 * Numbering helpers for list items.
 */
public class NumberingUtil {
	private NumberingUtil() {
	}

	/**
	 * Alphabetic list number in lower case: 1 gives "a", 26 "z", 27 "aa", 28 "ab".
	 * Numbers below 1 give "".
	 */
	public static String toAlphabetic(int n) {
		StringBuilder buf = new StringBuilder();
		while (n > 0) {
			n--;
			// The decrement before each digit makes this bijective base 26. For 27: n=26 gives
			// 'a', then n=1 becomes 0 and gives 'a', so the result is "aa".
			buf.insert(0, (char) ('a' + n % 26));
			n /= 26;
		}
		return buf.toString();
	}
}
