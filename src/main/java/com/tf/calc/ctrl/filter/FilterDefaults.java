package com.tf.calc.ctrl.filter;

/**
 * Book options an import filter starts a new book with.
 */
public final class FilterDefaults {

	private FilterDefaults() {
	}

	/**
	 * Returns a new set of default book options.
	 * @return options with the default values
	 */
	public static Options getOptions() {
		return new Options();
	}

	/**
	 * Book options: date system and recalculation on load.
	 */
	public static final class Options {
		private boolean date1904;
		private boolean recalculateOnLoad = true;

		public boolean isDate1904() {
			return date1904;
		}

		public void setDate1904(boolean date1904) {
			this.date1904 = date1904;
		}

		public boolean isRecalculateOnLoad() {
			return recalculateOnLoad;
		}

		public void setRecalculateOnLoad(boolean recalculateOnLoad) {
			this.recalculateOnLoad = recalculateOnLoad;
		}
	}
}
