package com.tf.common.i18n;

import java.util.Locale;

/**
 * The locale the program runs in.
 */
public class LocaleUtil {
	private LocaleUtil() {
	}

	/**
	 * @return the default locale of the JVM
	 */
	public static Locale getLocale() {
		// Read on every call, so a later Locale.setDefault is seen.
		return Locale.getDefault();
	}
}
