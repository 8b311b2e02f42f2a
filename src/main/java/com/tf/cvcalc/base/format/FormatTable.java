package com.tf.cvcalc.base.format;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's cell formats; a cell's style index is an index into this table. Index 0 is the
 * default format.
 */
public class FormatTable {
	private final List<CellFormat> formats = new ArrayList<CellFormat>();

	public FormatTable() {
		// The default format sits at index 0, so style index 0 is valid in every new table.
		formats.add(CellFormat.createDefault());
	}

	public CellFormat getFormat(int index) {
		// An index outside the table throws IndexOutOfBoundsException.
		return formats.get(index);
	}

	/**
	 * Returns the index of an equal entry, or stores the format itself (callers pass a copy)
	 * and returns its new index.
	 */
	public int addFormat(CellFormat format) {
		// Linear search using CellFormat.equals.
		int index = indexOf(format);
		if (index == -1) {
			// The argument itself is stored, so changing it afterwards also changes this entry and
			// can break later equality lookups.
			formats.add(format);
			index = formats.size() - 1;
		}
		return index;
	}

	/**
	 * @return the index of the first equal entry, -1 when there is none
	 */
	public int indexOf(CellFormat format) {
		return formats.indexOf(format);
	}

	public int size() {
		return formats.size();
	}
}
