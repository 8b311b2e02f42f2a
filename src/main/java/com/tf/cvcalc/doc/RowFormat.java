package com.tf.cvcalc.doc;

/**
 * Height and style index of one row.
 */
public class RowFormat {
	/**
	 * Twips as a short, so at most 32767.
	 */
	private short height;
	/**
	 * False by default, meaning the sheet default height.
	 */
	private boolean customHeight;
	/**
	 * 0 unless the reader sets it.
	 */
	private short styleIndex;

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

	/** @return the style index the reader gave the row (that of the table row's element) */
	public short getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(short styleIndex) {
		this.styleIndex = styleIndex;
	}
}
