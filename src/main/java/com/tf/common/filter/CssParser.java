package com.tf.common.filter;

import java.io.IOException;
import java.io.Reader;
import java.util.Locale;

/**
 * Reads CSS text and reports it to a CssHandler.
 * <p>
 * Text holding a '{' is a style sheet: each rule gives one addSelectors call with the whole
 * selector group, then one setPropertyName/addPropertyValue pair per declaration. Text without
 * a '{' is a declaration list (a style attribute) and gives only the pairs. Names are in lower
 * case with their colon ("color:"); a value is passed whole (".5pt solid windowtext") with
 * runs of blanks made one space, quote characters removed (the quoted text, backslashes
 * included, is kept as written) and a trailing "!important" dropped. Comments and the HTML
 * comment markers "&lt;!--" and "--&gt;" count as blanks. A declaration without a name, a colon
 * or a value is skipped, and so is one holding an unclosed string. At-rules are skipped, except
 * that the rules of "@media" for all or screen are read.
 */
public class CssParser {

	public CssParser() {
	}

	/**
	 * Parse all the text of the reader.
	 * @param in the style text
	 * @param handler receives selectors, names and values
	 * @throws IOException if reading fails
	 */
	public void parse(Reader in, CssHandler handler) throws IOException {
		// The whole text is read first because hasBlock scans all of it and then rewinds before
		// the real parse.
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			sb.append(buf, 0, n);
		Scanner scanner = new Scanner(sb.toString(), handler);
		// A '{' outside strings and comments makes the text a style sheet; "color: red; width:
		// 2pt" alone is read as a style attribute.
		if (scanner.hasBlock())
			scanner.rules(false);
		else
			scanner.declarations(false);
	}

	/** The state of one parse. */
	private static class Scanner {
		private final String text;
		private final int len;
		private final CssHandler handler;
		private int pos;

		Scanner(String text, CssHandler handler) {
			this.text = text;
			this.len = text.length();
			this.handler = handler;
		}

		/** Whether a '{' stands outside strings and comments. */
		boolean hasBlock() {
			int c;
			// The loop has no body because nextPlain steps over strings, escapes and comments, so
			// the '{' in "a: 'x{y'" is not counted.
			while ((c = nextPlain()) >= 0 && c != '{')
				;
			// Rewinds so the chosen parse starts at the first character.
			pos = 0;
			return c == '{';
		}

		/**
		 * Read rules up to the end of the text, or up to the '}' closing the block when nested.
		 */
		void rules(boolean nested) {
			StringBuilder prelude = new StringBuilder();
			while (pos < len) {
				if (skipIgnorable()) {
					prelude.append(' ');
					continue;
				}
				char c = text.charAt(pos);
				if (c == '"' || c == '\'') {
					copyString(prelude);
					continue;
				}
				if (c == '\\') {
					copyEscape(prelude);
					continue;
				}
				pos++;
				if (c == '{') {
					// A rule missing its '}' hands back the selectors of the rule after it
					String next = rule(collapse(prelude));
					// The next rule may also lack its '}', so this goes on until a rule ends
					// properly.
					while (next != null)
						next = rule(next);
					prelude.setLength(0);
				} else if (c == '}') {
					// At top level a stray '}' only clears the prelude and parsing goes on.
					if (nested)
						return;
					prelude.setLength(0);
				} else if (c == ';') {
					// end of a block-less at-rule (@import, @charset) or of stray text
					prelude.setLength(0);
				} else {
					prelude.append(c);
				}
			}
		}

		/**
		 * Handle a rule whose '{' has just been read.
		 * @return the selectors of a following rule when this one lacks its '}', else null
		 */
		private String rule(String prelude) {
			// Only "@media" for all or screen is entered; any other at-rule is skipped with its
			// whole block.
			if (prelude.startsWith("@")) {
				if (isScreenMedia(prelude))
					rules(true);
				else
					skipBlock();
				return null;
			}
			// A '{' with no selectors before it has its block dropped unreported.
			if (prelude.length() == 0) {
				skipBlock();
				return null;
			}
			handler.addSelectors(prelude);
			return declarations(true);
		}

		/**
		 * Read declarations up to the end of the text, or up to the '}' ending the block.
		 * @return the text before an unexpected '{' (the selectors of the next rule), else null
		 */
		String declarations(boolean inBlock) {
			StringBuilder decl = new StringBuilder();
			int colon = -1;
			boolean bad = false;
			while (pos < len) {
				if (skipIgnorable()) {
					decl.append(' ');
					continue;
				}
				char c = text.charAt(pos);
				if (c == '"' || c == '\'') {
					if (!copyString(decl))
						bad = true;
					continue;
				}
				if (c == '\\') {
					copyEscape(decl);
					continue;
				}
				// Matched without regard to case, so "URL(" is also copied whole.
				if (text.regionMatches(true, pos, "url(", 0, 4)) {
					copyUrl(decl);
					continue;
				}
				pos++;
				if (c == ';' || c == '}') {
					// An unclosed string drops only the declaration it is in; the state is reset
					// for the next one.
					if (!bad)
						declaration(decl, colon);
					decl.setLength(0);
					colon = -1;
					bad = false;
					if (c == '}' && inBlock)
						return null;
				} else if (c == '{' && inBlock) {
					// A '{' inside a block means this rule's '}' is missing: the text so far
					// becomes the next rule's selectors and is not reported as a declaration.
					return collapse(decl);
				} else {
					// Only the first colon splits name from value, so "font-family: a:b" gives the
					// value "a:b".
					if (c == ':' && colon < 0)
						colon = decl.length();
					decl.append(c);
				}
			}
			// The last declaration needs no ';' or '}' after it.
			if (!bad)
				declaration(decl, colon);
			return null;
		}

		/** Report one "name: value" text. */
		private void declaration(StringBuilder decl, int colon) {
			if (colon < 0)
				return;
			// Locale.ROOT keeps lower-casing the same under every default locale, for example
			// Turkish.
			String name = decl.substring(0, colon).trim().toLowerCase(Locale.ROOT);
			if (!isName(name))
				return;
			String value = value(decl.substring(colon + 1));
			if (value == null)
				return;
			handler.setPropertyName(name + ":");
			handler.addPropertyValue(value);
		}

		/**
		 * Clean a raw value: quotes removed, blanks collapsed, "!important" dropped.
		 * @return the value, or null when nothing was given
		 */
		private static String value(String raw) {
			StringBuilder out = new StringBuilder();
			boolean given = false;
			boolean space = false;
			int n = raw.length();
			int i = 0;
			while (i < n) {
				char c = raw.charAt(i);
				if (Character.isWhitespace(c)) {
					space = true;
					i++;
					continue;
				}
				// Only a '!' followed by nothing but "important" ends the value; "red !important"
				// gives "red", while "a!b" is kept.
				if (c == '!' && raw.substring(i + 1).trim().equalsIgnoreCase("important"))
					break;
				// One space between tokens and none at the start, so "  solid   red" gives "solid
				// red".
				if (space && out.length() > 0)
					out.append(' ');
				space = false;
				given = true;
				// Inside quotes the quote characters are dropped and a backslash is kept with the
				// character after it; 'a\'b' gives a\'b. An empty quoted string still counts as
				// given, so '' yields an empty value, not null.
				if (c == '"' || c == '\'') {
					for (i++; i < n && raw.charAt(i) != c; i++) {
						if (raw.charAt(i) == '\\' && i + 1 < n)
							out.append(raw.charAt(i++));
						out.append(raw.charAt(i));
					}
					i++;
				} else {
					// Outside quotes an escape is kept as written, backslash included.
					if (c == '\\' && i + 1 < n)
						out.append(raw.charAt(i++));
					out.append(raw.charAt(i++));
				}
			}
			// Null when only blanks or only "!important" came after the colon.
			return given ? out.toString() : null;
		}

		/**
		 * Letters, digits, '-' and '_' only, so a name like "*zoom" or "a b" is rejected;
		 * "mso-char-indent-count" passes.
		 */
		private static boolean isName(String name) {
			if (name.length() == 0)
				return false;
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if (!Character.isLetterOrDigit(c) && c != '-' && c != '_')
					return false;
			}
			return true;
		}

		/** Whether an at-rule is "@media" for all media or for the screen. */
		private static boolean isScreenMedia(String prelude) {
			String lower = prelude.toLowerCase(Locale.ROOT);
			if (!lower.startsWith("@media"))
				return false;
			// 6 is the length of "@media".
			String list = lower.substring(6);
			// Rejects a longer at-word such as "@mediax" while letting "@media(" through.
			if (list.length() > 0 && !Character.isWhitespace(list.charAt(0)) && list.charAt(0) != '(')
				return false;
			list = list.trim();
			// A bare "@media" applies to all media.
			if (list.length() == 0)
				return true;
			// One matching query in the comma-separated list is enough.
			for (String query : list.split(",")) {
				query = query.trim();
				// A negated query never counts, whatever medium it names.
				if (query.startsWith("not "))
					continue;
				if (query.startsWith("only "))
					query = query.substring(5).trim();
				// A bare feature query such as "(min-width: 600px)" counts as all media.
				if (query.startsWith("(") || query.startsWith("all") || query.startsWith("screen"))
					return true;
			}
			return false;
		}

		/** Skip to the '}' closing the block whose '{' has just been read. */
		private void skipBlock() {
			// Starts at 1 for the '{' already read; braces inside strings and comments are not
			// counted, and an unclosed block runs to the end of the text.
			int depth = 1;
			int c;
			while (depth > 0 && (c = nextPlain()) >= 0) {
				if (c == '{')
					depth++;
				else if (c == '}')
					depth--;
			}
		}

		/**
		 * Move past comments, strings and escapes to the next other character and read it.
		 * @return that character, or -1 at the end of the text
		 */
		private int nextPlain() {
			// Strings and escapes go into this throwaway buffer only to move pos past them.
			StringBuilder junk = new StringBuilder();
			while (pos < len) {
				if (skipIgnorable())
					continue;
				char c = text.charAt(pos);
				if (c == '"' || c == '\'')
					copyString(junk);
				else if (c == '\\')
					copyEscape(junk);
				else {
					pos++;
					return c;
				}
			}
			return -1;
		}

		/** Skip a comment or an HTML comment marker at pos. */
		private boolean skipIgnorable() {
			if (text.startsWith("/*", pos)) {
				int end = text.indexOf("*/", pos + 2);
				// An unclosed comment runs to the end of the text.
				pos = end < 0 ? len : end + 2;
				return true;
			}
			// Only the markers are skipped; the text between them is parsed as usual.
			if (text.startsWith("<!--", pos)) {
				pos += 4;
				return true;
			}
			if (text.startsWith("-->", pos)) {
				pos += 3;
				return true;
			}
			return false;
		}

		/**
		 * Copy the string starting at pos, quotes and escapes included.
		 * @return false when a line end or the end of the text comes before the closing quote
		 */
		private boolean copyString(StringBuilder out) {
			char quote = text.charAt(pos++);
			out.append(quote);
			while (pos < len) {
				char c = text.charAt(pos);
				// A string may not cross a line end; pos stays on the line end, so the caller goes
				// on from there.
				if (c == '\n' || c == '\r' || c == '\f')
					return false;
				out.append(c);
				pos++;
				if (c == quote)
					return true;
				// An escaped quote does not close the string.
				if (c == '\\' && pos < len)
					out.append(text.charAt(pos++));
			}
			return false;
		}

		/** Copy a backslash and the character it escapes. */
		private void copyEscape(StringBuilder out) {
			out.append(text.charAt(pos++));
			// A backslash as the last character is copied alone.
			if (pos < len)
				out.append(text.charAt(pos++));
		}

		/** Copy "url(...)" as written, so ';' or ':' inside it end nothing. */
		private void copyUrl(StringBuilder out) {
			out.append(text, pos, pos + 4);
			pos += 4;
			while (pos < len) {
				char c = text.charAt(pos);
				if (c == '"' || c == '\'') {
					copyString(out);
				} else if (c == '\\') {
					copyEscape(out);
				} else {
					out.append(c);
					pos++;
					// A line end also stops an unclosed "url(", so a missing ')' cannot swallow
					// the following lines.
					if (c == ')' || c == '\n')
						return;
				}
			}
		}

		/** Trim and make each run of blanks one space. */
		private static String collapse(CharSequence s) {
			StringBuilder out = new StringBuilder();
			boolean space = false;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (Character.isWhitespace(c)) {
					space = true;
				} else {
					// Leading blanks are never written and trailing ones never followed by text,
					// which trims the result.
					if (space && out.length() > 0)
						out.append(' ');
					space = false;
					out.append(c);
				}
			}
			return out.toString();
		}
	}
}
