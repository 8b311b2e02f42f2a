package com.tf.cvcalc.base.util;

/**
 * Unit helpers for the sheet model. Row heights are kept in twips (1/20 point).
 */
public class UnitUtil {
	private UnitUtil() {
	}

	/**
	 * Converts a row height in pixels (the HTML height attribute of a tr) to twips: 17 px gives
	 * 255 (12.75 pt).
	 */
	public static int convertHeight(short px) {
		// The result is rounded to the nearest twip. 1 px = 0.75 pt = 15 twips.
		return (int) Math.round(UnitConverter.pixelsToPoints(px, false) * 20);
	}
}
