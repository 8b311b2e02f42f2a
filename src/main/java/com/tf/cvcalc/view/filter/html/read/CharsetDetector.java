package com.tf.cvcalc.view.filter.html.read;

import com.tf.common.i18n.CharsetUtil;
import com.tf.common.i18n.LocaleUtil;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.List;

/**
 * This class detects the charset declared in the meta section of an HTML document.
 * Parsing stops at the end of the head section. In the absence of a charset
 * declaration a default charset is returned.
 */
public class CharsetDetector implements TagHandler {
	
	/**
	 * Limit on how far the parser may get before the search is abandoned.
	 */
	static private final int MAX_CHARS = 512;
	/**
	 * All calls go through the single INSTANCE and share this parser and the charset field, so
	 * calls must not overlap.
	 */
	private HtmlParser collector = new HtmlParser();
	private String charset;
	
	static private CharsetDetector INSTANCE = new CharsetDetector();
	
	private CharsetDetector() {
	}
	
	public static String charsetOf(byte [] contents) {
		return INSTANCE.parseBytes(contents);
	}

	public static String charsetOfString(String contents) {
		return INSTANCE.parseString(contents);
	}
	
	/**
	 * Parse failures and a missing declaration both give the locale's default charset.
	 */
	public String parseString(String contents) {
		charset = null;
		try {
			StringReader sr = new StringReader(contents);
			try {
				collector.parse(sr, this);
			} catch (Exception e) {}
			if (charset == null)
				charset = CharsetUtil.getDefaultCharset(LocaleUtil.getLocale());
		} catch (Exception e) {
			charset = CharsetUtil.getDefaultCharset(LocaleUtil.getLocale());
		}
		return charset;
	}

	private String parseBytes(byte [] contents) {
		charset = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(contents);
			// ISO-8859-1 maps every byte to one char, so an ASCII meta tag is readable in any
			// ASCII-compatible file.
			InputStreamReader reader = new InputStreamReader(in, "iso-8859-1");
			try {
				collector.parse(reader, this);
			} catch (Exception e) {
			}
			if (charset == null) {
				in = new ByteArrayInputStream(contents);
				// The UTF-16 pass runs only when the first pass found nothing; it serves files
				// whose markup takes two bytes per char.
				reader = new InputStreamReader(in, "utf-16");
				try {
					collector.parse(reader, this);
				} catch (Exception e) {
				}
				if (charset == null)
					charset = CharsetUtil.getDefaultCharset(LocaleUtil.getLocale());
			}
		} catch (Exception e) {
			charset = CharsetUtil.getDefaultCharset(LocaleUtil.getLocale());
		}
		return charset;
	}
	
	public void startElement(String tagName, List attributes) {
		// Once the parser's char count passes MAX_CHARS, the search is abandoned and the default
		// charset applies.
		if (collector.getCharCount() > MAX_CHARS)
			throw new HtmlReadException();
		if (tagName.equalsIgnoreCase("meta") && attributes != null) {
			boolean contentTypeSeen = false;
			Attribute attribute;
			for (int x = 0;x < attributes.size(); x++) {
				attribute = (Attribute)attributes.get(x);
				// http-equiv must precede content within the tag; a content attribute seen first
				// is ignored.
				if (attribute.getName().equalsIgnoreCase("http-equiv")
					&& attribute.getValue().equalsIgnoreCase("Content-Type"))
					contentTypeSeen = true;
				else if (contentTypeSeen && attribute.getName().equalsIgnoreCase("content")) {
					String content = attribute.getValue().toLowerCase();
					int charsetIndex = content.indexOf("charset");
					if (charsetIndex > -1) {
						// Keeps everything after the first '=' following "charset"; "text/html;
						// charset=UTF-8" gives "utf-8".
						charset = content.substring(content.indexOf("=", charsetIndex + 7) + 1);
						// The abort ends parsing; the parse methods swallow it and return the
						// charset already stored.
						throw new ParseAbortException();
					}
				}					
			}
		}
	}
	public void addText(String text) {
	}
	public void endElement(String tagName) {
		// Leaving head ends the search, so a meta tag in the body is never seen.
		if (tagName.equalsIgnoreCase("head")) {
			throw new HtmlReadException();
		}
	}
	public void onComment(String text) {
	}
	public void onDeclaration(String text) {
	}
	public String finish() {
		return null;
	}
	public void end(List attributes) {
	}
}
