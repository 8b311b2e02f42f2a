package com.tf.cvcalc.doc.filter;

/**
 * Colour index conversions.
 */
public final class ColorIndexUtil {
	/** sheet tab colour meaning "no colour" */
	public static final short NO_TAB_COLOR = -1;

	private ColorIndexUtil() {
	}

	/**
	 * Converts a document's tab colour index into the index of the book's palette (0..55).
	 * Indexes 0..7 are the fixed colours (black, white, red, green, blue, yellow, magenta, cyan),
	 * which are the first eight palette entries; 8..63 are the palette entries 0..55.
	 * @param index tab colour index as written in the document
	 * @return palette index 0..55, or {@link #NO_TAB_COLOR} for any other value
	 */
	public static short toSheetTabColor(int index) {
		// Values 0..7 pass through unchanged, so index 5 gives palette index 5.
		if (index >= 0 && index < 8) {
			return (short) index;
		}
		// Index 8 gives 0 and 63 gives 55. Anything below 0 or above 63 falls through to
		// NO_TAB_COLOR.
		if (index >= 8 && index <= 63) {
			return (short) (index - 8);
		}
		return NO_TAB_COLOR;
	}
}
