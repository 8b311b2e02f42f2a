package com.tf.cvcalc.doc;

/**
 * Height and start value of one row.
 */
public class RowFormat {
	private short height;
	private boolean customHeight;
	private short startColumn;

	/**
	 * @param height initial height in twips
	 */
	public RowFormat(short height) {
		this.height = height;
	}

	/** @return height in twips */
	public short getHeight() {
		return height;
	}

	public void setHeight(short height) {
		this.height = height;
	}

	/** @return true when the height was set for this row (not the sheet default) */
	public boolean isCustomHeight() {
		return customHeight;
	}

	public void setCustomHeight(boolean customHeight) {
		this.customHeight = customHeight;
	}

	/** @return the start value the reader gave the row (the table row's style index) */
	public short getStartColumn() {
		return startColumn;
	}

	public void setStartColumn(short startColumn) {
		this.startColumn = startColumn;
	}
}
