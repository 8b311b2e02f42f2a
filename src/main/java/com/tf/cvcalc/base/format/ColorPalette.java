package com.tf.cvcalc.base.format;

import java.awt.Color;

/**
 * The book's colour palette: the standard 56 colours at indexes 0..55 (the order of the usual
 * spreadsheet default palette, 0 black, 1 white, 2 red, ...). Index 56 is the automatic
 * (foreground/"none") colour and 57 the automatic background colour; the filter uses 56 for
 * "auto" or an unknown colour and 57 for an automatic background.
 */
public class ColorPalette {
	/** Automatic foreground colour, also "no colour". */
	public static final int AUTOMATIC = 56;
	/** Automatic background colour. */
	public static final int AUTOMATIC_BACKGROUND = 57;

	private static final int[] DEFAULT_COLORS = {
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
		0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
		0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
		0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
		0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
		0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333
	};

	/**
	 * Each palette gets its own copy, so setColor never changes DEFAULT_COLORS or another palette.
	 */
	private int[] colors = DEFAULT_COLORS.clone();

	/**
	 * Index of the palette entry equal to the colour, else of the nearest one (RGB distance);
	 * the first entry wins on ties.
	 */
	public byte getColorIndex(Color color) {
		// Alpha is dropped before comparing.
		int rgb = color.getRGB() & 0xFFFFFF;
		int best = 0;
		long bestDist = Long.MAX_VALUE;
		for (int i = 0; i < colors.length; i++) {
			int c = colors[i];
			int dr = ((c >> 16) & 0xFF) - ((rgb >> 16) & 0xFF);
			int dg = ((c >> 8) & 0xFF) - ((rgb >> 8) & 0xFF);
			int db = (c & 0xFF) - (rgb & 0xFF);
			// Squared distance is enough to compare; it is at most 3 * 255 * 255 = 195075.
			long dist = (long) dr * dr + (long) dg * dg + (long) db * db;
			// Strict < keeps the earliest entry on ties, so 0x000080 gives 10, not 24.
			if (dist < bestDist) {
				bestDist = dist;
				best = i;
				if (dist == 0) {
					break;
				}
			}
		}
		// Always 0..55, so the byte cast is exact and 56 or 57 are never returned.
		return (byte) best;
	}

	/**
	 * Replaces palette entry index (0..55) with the RGB value (alpha ignored).
	 */
	public void setColor(byte index, int rgb) {
		// Only 0..55 have entries; 56, 57 or a negative byte throw ArrayIndexOutOfBoundsException.
		colors[index] = rgb & 0xFFFFFF;
	}

	/**
	 * @return the 0xRRGGBB value of the index; 56 (automatic) gives black, 57 (automatic
	 *         background) white
	 */
	public int getColor(int index) {
		// 56 and 57 are answered before the array lookup, which has only 56 entries.
		if (index == AUTOMATIC) {
			return 0x000000;
		} else if (index == AUTOMATIC_BACKGROUND) {
			return 0xFFFFFF;
		}
		return colors[index];
	}

	/**
	 * @return the number of palette entries (56)
	 */
	public int size() {
		return colors.length;
	}
}
