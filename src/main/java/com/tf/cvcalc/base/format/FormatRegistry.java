package com.tf.cvcalc.base.format;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's fonts; a cell format's font index and a text run's font are indexes into this
 * registry. Index 0 is the default font.
 */
public class FormatRegistry {
	/**
	 * Index 0 is added here, so get(0) always returns the default font, even before any font is
	 * added.
	 */
	private final List<CharFormat> fonts = new ArrayList<CharFormat>();

	public FormatRegistry() {
		fonts.add(new CharFormat());
	}

	/**
	 * @return the entry, or null when the index has none
	 */
	public CharFormat get(int index) {
		// An index outside the list returns null instead of throwing.
		return (index >= 0 && index < fonts.size()) ? fonts.get(index) : null;
	}

	/**
	 * @return the index of the first equal entry, -1 when there is none
	 */
	public int indexOf(CharFormat format) {
		return fonts.indexOf(format);
	}

	/**
	 * Appends the font (callers pass a copy) and returns its index.
	 */
	public int add(CharFormat format) {
		// No duplicate check, unlike FormatTable.addFormat; callers look up indexOf first.
		fonts.add(format);
		return fonts.size() - 1;
	}

	public int size() {
		return fonts.size();
	}
}
