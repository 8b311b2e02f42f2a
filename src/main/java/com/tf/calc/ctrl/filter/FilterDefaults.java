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
		// Each call builds a fresh instance, so a caller may change its options without touching
		// anyone else's.
		return new Options();
	}

	/**
	 * Book options; a new book keeps them as they are.
	 */
	public static final class Options {
	}
}
