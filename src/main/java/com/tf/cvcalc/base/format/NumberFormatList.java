package com.tf.cvcalc.base.format;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's number format strings; a cell format's format index points here. Index 0 is
 * "General".
 */
public class NumberFormatList {
	private final List<String> formats = new ArrayList<String>();

	public NumberFormatList() {
		// "General" always takes index 0.
		formats.add("General");
	}

	/**
	 * @return the index of the format string, -1 when absent
	 */
	public int indexOf(String format) {
		return formats.indexOf(format);
	}

	/**
	 * Appends the format string (callers check indexOf first) and returns its index.
	 */
	public short add(String format) {
		formats.add(format);
		// The index is cast to short, so past 32767 entries it wraps to a negative number.
		return (short) (formats.size() - 1);
	}

	public String get(int index) {
		return formats.get(index);
	}

	public int size() {
		return formats.size();
	}
}
