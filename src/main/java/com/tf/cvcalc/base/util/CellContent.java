package com.tf.cvcalc.base.util;

import com.tf.cvcalc.base.text.TextRun;

/**
 * The content of one cell: a value (number, string index, boolean or error code), the cell's
 * style index and, for strings, the format runs.
 */
public class CellContent {
	public static final int EMPTY = 0;
	public static final int NUMBER = 1;
	public static final int STRING = 2;
	public static final int BOOLEAN = 3;
	public static final int ERROR = 4;

	/**
	 * A cell holds one kind of value at a time. Every value setter clears the others first.
	 */
	private int type = EMPTY;
	private double number;
	/**
	 * -1 marks "no string".
	 */
	private int stringIndex = -1;
	private boolean bool;
	private byte error;
	private short styleIndex;
	/**
	 * Null unless set. Every value setter drops the runs, so set the runs after the string index.
	 */
	private TextRun[] formatRuns;

	/**
	 * An empty cell with the given style.
	 * @param styleIndex index in the book's format table
	 */
	public CellContent(short styleIndex) {
		this.styleIndex = styleIndex;
	}

	/**
	 * @return a copy of this content (the run array is shared, runs are not changed)
	 */
	public CellContent copy() {
		CellContent c = new CellContent(styleIndex);
		c.type = type;
		c.number = number;
		c.stringIndex = stringIndex;
		c.bool = bool;
		c.error = error;
		// The run array is shared with the copy, not duplicated.
		c.formatRuns = formatRuns;
		return c;
	}

	/** @return EMPTY, NUMBER, STRING, BOOLEAN or ERROR */
	public int getType() {
		return type;
	}

	public boolean isEmpty() {
		return type == EMPTY;
	}

	public double getNumber() {
		return number;
	}

	/** @return index in the book's string table, -1 unless the type is STRING */
	public int getStringIndex() {
		return stringIndex;
	}

	public boolean getBoolean() {
		return bool;
	}

	public byte getError() {
		return error;
	}

	public short getStyleIndex() {
		return styleIndex;
	}

	/** @return the string's format runs, or null */
	public TextRun[] getFormatRuns() {
		return formatRuns;
	}

	public void setNumber(double value) {
		// clear() keeps the style but drops the format runs.
		clear();
		type = NUMBER;
		number = value;
	}

	public void setStringIndex(int index) {
		clear();
		type = STRING;
		stringIndex = index;
	}

	public void setBoolean(boolean value) {
		clear();
		type = BOOLEAN;
		bool = value;
	}

	public void setError(byte code) {
		clear();
		type = ERROR;
		error = code;
	}

	public void setStyleIndex(short styleIndex) {
		this.styleIndex = styleIndex;
	}

	public void setFormatRuns(TextRun[] runs) {
		formatRuns = runs;
	}

	/** Removes the value and the runs; the style stays. */
	public void clear() {
		// styleIndex is left alone, so an emptied cell keeps its format.
		type = EMPTY;
		number = 0;
		stringIndex = -1;
		bool = false;
		error = 0;
		formatRuns = null;
	}

	public String toString() {
		switch (type) {
		case NUMBER:
			return "number " + number;
		case STRING:
			return "string #" + stringIndex;
		case BOOLEAN:
			return "boolean " + bool;
		case ERROR:
			return "error " + error;
		default:
			return "empty";
		}
	}
}
