package com.tf.cvcalc.doc;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The column formats of a sheet, each stored under its first column.
 */
public class ColumnFormatTable {
	private final TreeMap<Integer, ColumnFormat> formats = new TreeMap<>();

	/**
	 * @param col column index
	 * @return the format covering the column, null when there is none
	 */
	public ColumnFormat getColumnFormat(int col) {
		// floorEntry finds the nearest format stored at or left of col. Only that one is examined.
		Map.Entry<Integer, ColumnFormat> e = formats.floorEntry(col);
		if (e == null) {
			return null;
		}
		ColumnFormat f = e.getValue();
		// With a format stored under 2 ending at 5, col 4 finds it and col 6 gets null. An exact
		// key match is returned whatever its last column.
		return e.getKey() == col || f.getLastColumn() >= col ? f : null;
	}

	/**
	 * Stores a format for a column (replaces the one stored under that column).
	 * @param col column index
	 * @param format the format
	 */
	public void setColumnFormat(int col, ColumnFormat format) {
		// The format is stored under col, not under its own first column. Lookup uses this key.
		formats.put(col, format);
	}

	/** @return the formats ordered by column */
	public Collection<ColumnFormat> getFormats() {
		return Collections.unmodifiableCollection(formats.values());
	}
}
