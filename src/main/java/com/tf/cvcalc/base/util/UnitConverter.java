package com.tf.cvcalc.base.util;

/**
 * Length conversions to points (1/72 inch), with screen pixels at 96 dpi.
 */
public class UnitConverter {
	private static final double DPI = 96;

	private UnitConverter() {
	}

	/**
	 * Pixels to points; the same resolution is used in both directions.
	 */
	public static double pixelsToPoints(double px, boolean horizontal) {
		// horizontal is ignored. 96 px gives 72 pt in either direction.
		return px * 72 / DPI;
	}

	public static double millimetersToPoints(double mm) {
		// 25.4 mm (one inch) gives 72 pt.
		return mm * 72 / 25.4;
	}
}
