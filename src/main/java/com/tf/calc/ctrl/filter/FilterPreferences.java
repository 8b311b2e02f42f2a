package com.tf.calc.ctrl.filter;

/**
 * Preferences shared by the import filters (one instance).
 */
public final class FilterPreferences {
	/**
	 * Created when the class loads, so getInstance needs no locking and always returns this one
	 * object.
	 */
	private static final FilterPreferences INSTANCE = new FilterPreferences();

	/**
	 * Lives as long as the singleton; every caller of getDefaults gets this same object.
	 */
	private final Defaults defaults = new Defaults();

	private FilterPreferences() {
	}

	public static FilterPreferences getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the defaults a new book is built with.
	 * @return the defaults (shared, changes apply to books initialized afterwards)
	 */
	public Defaults getDefaults() {
		return defaults;
	}

	/**
	 * Defaults for a new book: number of sheets and default row height.
	 */
	public static final class Defaults {
		private int sheetCount = 1;
		/** default row height in twips (12.75 pt) */
		private short rowHeight = 255;

		public int getSheetCount() {
			return sheetCount;
		}

		public short getRowHeight() {
			return rowHeight;
		}
	}
}
