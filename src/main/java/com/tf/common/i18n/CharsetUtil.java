package com.tf.common.i18n;

import java.util.Locale;

/**
 * The usual charset of documents written in a locale.
 */
public class CharsetUtil {
	private CharsetUtil() {
	}

	/**
	 * Get the charset documents of the locale usually use when they declare none.
	 * @param locale the locale
	 * @return a charset name the JDK knows, e.g. "MS949" for Korean, "windows-1252" by default
	 */
	public static String getDefaultCharset(Locale locale) {
		String country = locale.getCountry();
		// Only the language decides, except for Chinese; en_US and de_DE both give windows-1252.
		switch (locale.getLanguage()) {
		case "ko":
			return "MS949";
		case "ja":
			return "Shift_JIS";
		case "zh":
			// Traditional Chinese, by region or by the Hant script, gives Big5; other Chinese,
			// including a locale with no country, gives GBK.
			if (country.equals("TW") || country.equals("HK") || country.equals("MO")
					|| locale.getScript().equals("Hant"))
				return "Big5";
			return "GBK";
		case "ru":
		case "uk":
		case "be":
		case "bg":
		case "sr":
		case "mk":
			return "windows-1251";
		case "pl":
		case "cs":
		case "sk":
		case "hu":
		case "ro":
		case "sl":
		case "hr":
			return "windows-1250";
		case "el":
			return "windows-1253";
		case "tr":
			return "windows-1254";
		case "he":
		// Locale may report Hebrew as either "iw" or "he", so both are listed.
		case "iw":
			return "windows-1255";
		case "ar":
		case "fa":
			return "windows-1256";
		case "th":
			return "x-windows-874";
		default:
			return "windows-1252";
		}
	}
}
