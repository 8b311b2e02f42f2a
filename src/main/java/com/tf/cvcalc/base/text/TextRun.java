package com.tf.cvcalc.base.text;

/**
 * A run of characters of a cell's text sharing one font. Start and end are inclusive character
 * offsets; the font is an index into the book's FormatRegistry.
 */
public class TextRun {
	private short start;
	private short end;
	private short font;

	/**
	 * Offsets and font are shorts. A run "0..4" covers five characters, because end is inclusive.
	 */
	public TextRun(short from, short to, short fontIndex) {
		start = from;
		end = to;
		font = fontIndex;
	}

	/**
	 * @return the font index (FormatRegistry) of the run
	 */
	public short getFont() {
		return font;
	}

	public String toString() {
		return start + ".." + end + ":font " + font;
	}
}
