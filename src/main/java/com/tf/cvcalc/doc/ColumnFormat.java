package com.tf.cvcalc.doc;

/**
 * Width and style of the columns firstColumn..lastColumn.
 */
public class ColumnFormat {
	private final int firstColumn;
	private final int lastColumn;
	private short width;
	private short styleIndex;

	/**
	 * @param firstColumn first column
	 * @param lastColumn last column
	 * @param width column width as the reader gives it
	 * @param styleIndex style index in the book's format table
	 */
	public ColumnFormat(int firstColumn, int lastColumn, short width, short styleIndex) {
		// The column bounds are fixed after construction.
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
		// Stored in whatever unit the reader passes; nothing here converts it.
		this.width = width;
		this.styleIndex = styleIndex;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	public short getWidth() {
		return width;
	}

	public void setWidth(short width) {
		this.width = width;
	}

	public short getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(short styleIndex) {
		this.styleIndex = styleIndex;
	}
}
