/*
 * Gathers cell formatting from CSS-style properties and HTML presentational attributes into one
 * working CellFormat plus a pending number-format string, and registerStyle turns that state into
 * an index in the book's format table. Each property goes through applyProperty, which sends
 * paragraph-level names to the ParagraphCallback sink and otherwise tries the number format,
 * border, text, background and protection handlers in turn. applyStyleIndex loads a registered
 * format as the starting point, and clone copies the working state so a nested element can change
 * it without touching its parent's.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.common.filter.FormatHandler;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.ColorPalette;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.format.NumberFormatList;
import com.tf.cvcalc.doc.Book;

/**
 * Parses the style attribute and the HTML presentational attributes and applies
 * the result to the current cell format. If needed, it registers new entries
 * in the document's cell formats.
 */
public class StyleParser implements FormatHandler {
	/**
	 * Supplies the Book whose palette, number format list and format table are read and extended.
	 */
	private HtmlReadState context;
	/**
	 * Pending number format text; null makes registerStyle use format index 0.
	 */
	private String numberFormat;
	/**
	 * Working format changed by every apply call; registerStyle stores a clone of it, never this
	 * instance.
	 */
	private CellFormat format;
	/**
	 * Held only for getParentList, setParentList and clone.
	 */
	private StyleProperties parentList;

	// The callback for paragraph attributes
	ParagraphCallback sink;

	/**
	 * Used by clone, which passes in copies of the sink and format.
	 */
	private StyleParser(HtmlReadState state, ParagraphCallback sink, String numberFormat, CellFormat format,
			StyleProperties parentList) {
		context = state;
		this.sink = sink;
		this.numberFormat = numberFormat;
		this.format = format;
		this.parentList = parentList;
	}

	public StyleParser(HtmlReadState state, ParagraphCallback paraWriter) {
		context = state;
		sink = paraWriter;
		// numberFormat stays null here, so registering without styling gives format index 0.
		format = CellFormat.createDefault();
	}

	/**
	 * Own properties are applied in order; then, for an AttributeList with a parent, only parent
	 * properties whose names the list lacks are applied, so own values win even though they run
	 * first. A null list applies nothing.
	 */
	public void applyNodeList(StyleProperties list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				applyProperty(list.getName(i), list.getValue(i));
			}
		}

		if (list instanceof AttributeList) {
			AttributeList attrs = (AttributeList) list;

			if (attrs.getParent() != null) {
				StyleProperties parent = attrs.getParent();

				for (int i = 0; i < parent.size(); i++) {
					if (!attrs.hasProperty(parent.getName(i))) {
						applyProperty(parent.getName(i), parent.getValue(i));
					}
				}
			}
		}
	}

	/**
	 * Keys carry a trailing colon, as in text-align:. The chain short-circuits, so at most one
	 * handler claims a name, and applyProtection, tried last, has its result ignored.
	 */
	public void applyProperty(String name, String value) {
		if (HtmlUtils.isCssStyleProperty(name)) {
			// It's paragraph attribute
			sink.applyCssProperty(name, value);
		} else if (!applyNumberFormat(name, value) && !applyBorder(name, value) && !applyTextProperty(name, value)
				&& !applyBackground(name, value)) {
			applyProtection(name, value);
		}
	}

	/**
	 * Loads registered format idx as the new base: its font index goes to the sink, its number
	 * format text becomes pending, and all other attributes are copied into the working format.
	 */
	public void applyStyleIndex(short idx) {
		CellFormat copy = context.getDocument().getFormatTable().getFormat(idx);

		sink.applyStyleIndex(copy.getFontIndex());
		numberFormat = context.getDocument().getNumberFormats().get(copy.getFormatIndex());
		copyFormat(copy, format);
	}

	/**
	 * The destination keeps its own font index, since the font travels through the sink and is set
	 * again in registerStyle.
	 */
	private void copyFormat(CellFormat src, CellFormat dst) {
		dst.setAttributes(src.getFormatIndex(), dst.getFontIndex(), src.getFlags(), src.getLeftBorderColor(),
				src.getLeftBorderStyle(), src.getTopBorderColor(), src.getTopBorderStyle(), src.getRightBorderColor(),
				src.getRightBorderStyle(), src.getBottomBorderColor(), src.getBottomBorderStyle(),
				src.getDiagonalBorderColor(), src.getDiagonalBorderStyle(), src.getDiagonalType(),
				src.getBackgroundColor(), src.getPattern(), src.getPatternColor());
	}

	private boolean applyNumberFormat(String key, String value) {
		boolean handled = false;

		if (key.equals("mso-number-format:")) {
			numberFormat = unescapeFormat(value);

			handled = true;
		}

		return handled;
	}

	/**
	 * Expands named formats, then removes backslash escapes: a backslash followed by 0022 becomes
	 * a double quote, any other backslash keeps only the next character, and a trailing lone
	 * backslash is dropped. For example, \0022Total\0022 0.00 becomes "Total" 0.00, and 0\ kg
	 * becomes 0 kg.
	 */
	private String unescapeFormat(String str) {
		str = expandNamedFormat(str);

		StringBuffer buf = new StringBuffer();
		char[] ch = str.toCharArray();

		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];

			if (c == '\\') {
				if ((i + 4 < ch.length) && str.substring(i + 1, i + 5).equals("0022")) {
					buf.append('\"');
					i += 4;
				} else if (i + 1 < ch.length) {
					buf.append(ch[i + 1]);
					i++;
				}
			} else {
				buf.append(c);
			}
		}

		str = buf.toString();

		return stripFormatDecorations(str);
	}

	/**
	 * Only these three exact names are mapped; any other text passes through unchanged.
	 */
	private String expandNamedFormat(String str) {
		if ((str != null) && str.equals("Short Date")) {
			return "yyyy-mm-dd";
		} else if ((str != null) && str.equals("Long Date")) {
			return "[$-409]m/d/yy\\ h:mm\\ AM/PM;@";
		} else if ((str != null) && str.equals("General Date")) {
			return "yyyy-mm-dd h:mm";
		}

		return str;
	}

	/**
	 * For example, [ENG]0.00__ becomes 0.00; an all-underscore string drives the loop to -1 and
	 * yields an empty string.
	 */
	private String stripFormatDecorations(String number) {
		// Drop the "[ENG]" prefix
		if ((number != null) && number.startsWith("[ENG]")) {
			number = number.substring(5);
		}

		if (number.endsWith("_")) {
			// Strip the trailing underscores
			int len;

			for (len = number.length() - 1; (len >= 0) && (number.charAt(len) == '_'); len--)
				;

			number = number.substring(0, len + 1);
		}

		return number;
	}

	/**
	 * For each border key, a nonzero style gets a palette color parsed from the same value, with
	 * the automatic color as fallback, while style 0 clears that side. The border: key sets all
	 * four sides at once, and its clearing branch resets every border through setBorders.
	 */
	private boolean applyBorder(String key, String value) {
		boolean handled = false;

		if (key.equals("border:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setTopBorderStyle(style);
				format.setTopBorderColor(color);

				format.setRightBorderStyle(style);
				format.setRightBorderColor(color);

				format.setBottomBorderStyle(style);
				format.setBottomBorderColor(color);

				format.setLeftBorderStyle(style);
				format.setLeftBorderColor(color);
			} else {
				format.setBorders((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
						(byte) 0, (byte) 0, (byte) 0);
			}

			handled = true;
		} else if (key.equals("border-top:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setTopBorderStyle(style);
				format.setTopBorderColor(color);
			} else {
				format.setTopBorderStyle((byte) 0);
				format.setTopBorderColor((byte) 0);
			}

			handled = true;
		} else if (key.equals("border-right:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setRightBorderStyle(style);
				format.setRightBorderColor(color);
			} else {
				format.setRightBorderStyle((byte) 0);
				format.setRightBorderColor((byte) 0);
			}

			handled = true;
		} else if (key.equals("border-bottom:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setBottomBorderStyle(style);
				format.setBottomBorderColor(color);
			} else {
				format.setBottomBorderStyle((byte) 0);
				format.setBottomBorderColor((byte) 0);
			}

			handled = true;
		} else if (key.equals("border-left:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setLeftBorderStyle(style);
				format.setLeftBorderColor(color);
			} else {
				format.setLeftBorderStyle((byte) 0);
				format.setLeftBorderColor((byte) 0);
			}

			handled = true;
		} else if (key.equals("mso-diagonal-down:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setDiagonalBorderStyle(style);
				format.setDiagonalBorderColor(color);

				if ((format.getDiagonalType() == 2) || (format.getDiagonalType() == 3)) {
					// Preserve the diagonal up border type,
					// because the mso-diagonal... attributes are parsed
					// one-by-one and both of them may be present
					format.setDiagonalType((byte) 3);
				} else {
					format.setDiagonalType((byte) 1);
				}
			} else {
				format.setDiagonalBorderStyle((byte) 0);
				format.setDiagonalBorderColor((byte) 0);
				format.setDiagonalType((byte) 0);
			}

			handled = true;
		} else if (key.equals("mso-diagonal-up:")) {
			byte style = parseBorderStyle(value);

			if (style != 0) {
				byte color = HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC);

				format.setDiagonalBorderStyle(style);
				format.setDiagonalBorderColor(color);

				// Diagonal type 1 means down, 2 up and 3 both, so up after down yields 3. A value
				// parsing to style 0 clears style, color and type, dropping the other diagonal as
				// well.
				if ((format.getDiagonalType() == 1) || (format.getDiagonalType() == 3)) {
					format.setDiagonalType((byte) 3);
				} else {
					format.setDiagonalType((byte) 2);
				}
			} else {
				format.setDiagonalBorderStyle((byte) 0);
				format.setDiagonalBorderColor((byte) 0);
				format.setDiagonalType((byte) 0);
			}

			handled = true;
		}

		return handled;
	}

	/**
	 * Keywords and widths are found by substring and the first matching branch wins, so any value
	 * containing solid is settled in the first branch, and dot-dot-dash-slanted is tried before
	 * the other dot-dot-dash cases. Combinations not listed give 0, which callers treat as no
	 * border. For example, .5pt solid black gives 1, while 1.0pt dotted black gives 0.
	 */
	public byte parseBorderStyle(String str) {
		byte style = 0;

		if (str.indexOf("solid") > -1) {
			if (str.indexOf("1.0pt") > -1) {
				style = 2;
			} else if (str.indexOf("1.5pt") > -1) {
				style = 3;
			} else {
				style = 1;
			}
		} else if ((str.indexOf("double") > -1) && (str.indexOf("2.0pt") > -1)) {
			style = 10;
		} else if ((str.indexOf("dotted") > -1)
				&& ((str.indexOf(".5pt") > -1) || (str.indexOf("0.5pt") > -1))) {
			style = 17;
		} else if ((str.indexOf("hairline") > -1)
				&& ((str.indexOf(".5pt") > -1) || (str.indexOf("0.5pt") > -1))) {
			style = 25;
		} else if ((str.indexOf("dashed") > -1)
				&& ((str.indexOf(".5pt") > -1) || (str.indexOf("0.5pt") > -1))) {
			style = 33;
		} else if ((str.indexOf("dashed") > -1) && (str.indexOf("1.0pt") > -1)) {
			style = 42;
		} else if ((str.indexOf("dot-dash") > -1) && (str.indexOf("dot-dot-dash") == -1)
				&& ((str.indexOf(".5pt") > -1) || (str.indexOf("0.5pt") > -1))) {
			style = 49;
		} else if ((str.indexOf("dot-dot-dash-slanted") > -1) && (str.indexOf("1.0pt") > -1)) {
			style = 66;
		} else if ((str.indexOf("dot-dash") > -1) && (str.indexOf("dot-dot-dash") == -1)
				&& (str.indexOf("1.0pt") > -1)) {
			style = 50;
		} else if ((str.indexOf("dot-dot-dash") > -1)
				&& ((str.indexOf(".5pt") > -1) || (str.indexOf("0.5pt") > -1))) {
			style = 57;
		} else if ((str.indexOf("dot-dot-dash") > -1) && (str.indexOf("1.0pt") > -1)) {
			style = 58;
		}

		return style;
	}

	/**
	 * white-space normal turns wrapping on and any other value turns it off; only shrinktofit
	 * enables shrink-to-fit. padding-left returns false and goes on down the chain, while
	 * mso-rotate is claimed without changing the format.
	 */
	private boolean applyTextProperty(String key, String value) {
		boolean handled = false;

		if (key.equals("text-align:")) {
			format.setAlignment(parseHorizontalAlign(value));

			handled = true;
		} else if (key.equals("vertical-align:")) {
			format.setVerticalAlignment(parseVerticalAlign(value));

			handled = true;
		} else if (key.equals("white-space:")) {
			if (value.equals("normal")) {
				format.setWrapText(true);
			} else {
				format.setWrapText(false);
			}

			handled = true;
		} else if (key.equals("text-text-control:")) {
			if (value.equals("shrinktofit")) {
				format.setShrinkToFit(true);
			} else {
				format.setShrinkToFit(false);
			}

			handled = true;
		} else if (key.equals("padding-left:")) {
			// padding-left is not handled
		} else if (key.equals("mso-char-indent-count:")) {
			// A non-integer value leaves the indent count unchanged but is still reported as
			// handled.
			try {
				format.setIndentCount(Integer.parseInt(value));
			} catch (Exception ex) {
				// Ignore malformed values
			}

			handled = true;
		} else if (key.equals("mso-rotate:")) {
			handled = true;
		}

		return handled;
	}

	/**
	 * Known names map to 0 through 4 times 524288; unrecognised text gets the middle value.
	 */
	private int parseVerticalAlign(String value) {
		if (value.equalsIgnoreCase("top")) {
			return 0;
		} else if (value.equalsIgnoreCase("middle")) {
			return 524288;
		} else if (value.equalsIgnoreCase("bottom")) {
			return 1048576;
		} else if (value.equalsIgnoreCase("justify")) {
			return 1572864;
		} else if (value.equalsIgnoreCase("121")) {
			return 2097152;
		}

		return 524288;
	}

	/**
	 * Known names map to 1 through 7 times 8388608; unrecognised text gives 0.
	 */
	private int parseHorizontalAlign(String value) {
		if (value.equalsIgnoreCase("left")) {
			return 8388608;
		} else if (value.equalsIgnoreCase("center")) {
			return 16777216;
		} else if (value.equalsIgnoreCase("right")) {
			return 25165824;
		} else if (value.equalsIgnoreCase("fill")) {
			return 33554432;
		} else if (value.equalsIgnoreCase("justify")) {
			return 41943040;
		} else if (value.equalsIgnoreCase("center-across")) {
			return 50331648;
		} else if (value.equalsIgnoreCase("121")) {
			return 58720256;
		}

		return 0;
	}

	/**
	 * mso-background-source: auto sets the automatic background but returns false, so the name
	 * also reaches applyProtection. mso-pattern: splits at the first space: with #FF0000 gray-50,
	 * #FF0000 is parsed for the pattern color and gray-50 gives pattern 0x03; a value with no
	 * space changes nothing.
	 */
	private boolean applyBackground(String key, String value) {
		boolean handled = false;

		if (key.equals("background:")) {
			format.setBackgroundColor(HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte) ColorPalette.AUTOMATIC));

			handled = true;
		} else if (key.equals("mso-background-source:")) {
			if (value.equalsIgnoreCase("auto")) {
				format.setBackgroundColor((byte) ColorPalette.AUTOMATIC_BACKGROUND);
			}
		} else if (key.equals("mso-pattern:")) {
			int pos = value.indexOf(' ');

			if (pos > -1) {
				format.setPatternColor(HtmlUtils.parseColorIndex(context.getDocument().getPalette(),
						value.substring(0, pos), (byte) ColorPalette.AUTOMATIC_BACKGROUND));
				format.setPattern(parsePattern(value.substring(pos + 1)));
			}

			handled = true;
		}

		return handled;
	}

	/**
	 * Splits at the first space: only locked as the first word locks, and only visible as the rest
	 * shows, so locked hidden gives locked and hidden. A value with no space changes nothing but
	 * is still claimed.
	 */
	private boolean applyProtection(String key, String value) {
		boolean handled = false;

		if (key.equals("mso-protection:")) {
			int pos = value.indexOf(' ');

			if (pos > -1) {
				if (value.substring(0, pos).equals("locked")) {
					format.setLocked(true);
				} else {
					format.setLocked(false);
				}

				if (value.substring(pos + 1).equals("visible")) {
					format.setHidden(false);
				} else {
					format.setHidden(true);
				}
			}

			handled = true;
		}

		return handled;
	}

	/**
	 * Names are matched by prefix, so text after a known name is ignored; any name not listed
	 * returns 0x01.
	 */
	private byte parsePattern(String value) {
		if (value.startsWith("gray-75")) {
			return 0x13;
		}

		if (value.startsWith("gray-50")) {
			return 0x03;
		}

		if (value.startsWith("gray-25")) {
			return 0x1A;
		}

		if (value.startsWith("gray-125")) {
			return 0x12;
		}

		if (value.startsWith("gray-0625")) {
			return 0x0A;
		}

		if (value.startsWith("horz-stripe")) {
			return 0x2D;
		}

		if (value.startsWith("vert-stripe")) {
			return 0x25;
		}

		if (value.startsWith("reverse-diag-stripe")) {
			return 0x14;
		}

		if (value.startsWith("diag-stripe")) {
			return 0x1C;
		}

		if (value.startsWith("diag-cross")) {
			return 0x19;
		}

		if (value.startsWith("thick-diag-cross")) {
			return 0x28;
		}

		if (value.startsWith("thin-horz-stripe")) {
			return 0x0D;
		}

		if (value.startsWith("thin-vert-stripe")) {
			return 0x05;
		}

		if (value.startsWith("thin-reverse-diag-stripe")) {
			return 0x04;
		}

		if (value.startsWith("thin-diag-stripe")) {
			return 0x0C;
		}

		if (value.startsWith("thin-horz-cross")) {
			return 0x09;
		}

		if (value.startsWith("thin-diag-cross")) {
			return 0x22;
		}

		return 0x01;
	}

	public void setIndent(int indent) {
		format.setIndent(indent);
	}

	public void setLocked(boolean locked) {
		format.setLocked(locked);
	}

	public void setHidden(boolean hidden) {
		format.setHidden(hidden);
	}

	/**
	 * Stores the text as given, without the unescaping that mso-number-format: values receive.
	 */
	public void setDataFormat(String value) {
		numberFormat = value;
	}

	public void setHorizontalAlign(String value) {
		format.setAlignment(parseHorizontalAlign(value));
	}

	public void setVerticalAlign(String value) {
		format.setVerticalAlignment(parseVerticalAlign(value));
	}

	/**
	 * Widths 1 and 2 give styles 1 and 2, and every other width, including 0 and negatives, gives
	 * style 3; all four sides get color index 0.
	 */
	public void setBorderWidth(int width) {
		int color = 0;
		int style;

		if (width == 1) {
			style = 1;
		} else if (width == 2) {
			style = 2;
		} else {
			style = 3;
		}

		// Fill all borders
		format.setTopBorderStyle((byte) style);
		format.setTopBorderColor((byte) color);

		format.setRightBorderStyle((byte) style);
		format.setRightBorderColor((byte) color);

		format.setBottomBorderStyle((byte) style);
		format.setBottomBorderColor((byte) color);

		format.setLeftBorderStyle((byte) style);
		format.setLeftBorderColor((byte) color);
	}

	public CellFormat getFormat() {
		return format;
	}

	public StyleProperties getParentList() {
		return parentList;
	}

	public void setParentList(StyleProperties list) {
		parentList = list;
	}

	/**
	 * The font index comes from the sink, the pending number format is found in or appended to the
	 * book's list, and the finished format is searched in the format table so equal formats share
	 * one index. For example, a pending 0.00 already at position 4 sets format index 4 without
	 * growing the list.
	 */
	public short registerStyle() {
		format.setFontIndex(sink.getFormatIndex());

		Book doc = context.getDocument();
		NumberFormatList styles = doc.getNumberFormats();
		FormatTable cellFormats = doc.getFormatTable();

		// Set the number format
		if (numberFormat != null) {
			int idx = styles.indexOf(numberFormat);

			if (idx > -1) {
				format.setFormatIndex((short) idx);
			} else {
				format.setFormatIndex(styles.add(numberFormat));
			}
		} else {
			format.setFormatIndex((short) 0);
		}

		// With the solid pattern, swap the background and the pattern colors
		if ((format.getPattern() == 1) && (format.getBackgroundColor() != ColorPalette.AUTOMATIC)) {
			// The swap runs only for pattern 1 with a non-automatic background; because it edits
			// the working format, a second call on the same state can swap the colors back.
			byte tmp = format.getPatternColor();

			format.setPatternColor(format.getBackgroundColor());
			format.setBackgroundColor(tmp);
		}

		// Look up the format among the registered ones
		int index = cellFormats.indexOf(format);

		// Register a copy if it isn't there yet
		if (index == -1) {
			// Storing a clone keeps later edits to the working format out of the table.
			index = cellFormats.addFormat((CellFormat) format.clone());
		}

		return (short) index;
	}

	public Object clone() {
		// The copy gets its own sink and format clones so its edits do not reach this parser,
		// while context and parent list are shared.
		return new StyleParser(context, (ParagraphCallback) sink.clone(), numberFormat,
				(CellFormat) format.clone(), parentList);
	}

	public ParagraphCallback getSink() {
		return sink;
	}
}
