package com.tf.cvcalc.base.format;

/**
 * A cell format (the entries of a FormatTable).
 * <p>
 * The flags word packs the alignment and protection fields, so that copying the flags copies
 * all of them:
 * <ul>
 * <li>0x00000001 locked, 0x00000002 hidden, 0x00000004 wrap text, 0x00000008 shrink to fit</li>
 * <li>bits 8-15: indent level</li>
 * <li>bits 19-21: vertical alignment, in steps of 524288 (1 &lt;&lt; 19): top 0, middle 1,
 * bottom 2, justify 3, distributed 4</li>
 * <li>bits 23-25: horizontal alignment, in steps of 8388608 (1 &lt;&lt; 23): general 0, left 1,
 * center 2, right 3, fill 4, justify 5, center across 6, distributed 7</li>
 * </ul>
 * The alignment getters and setters take the values in place (center = 16777216).
 * Border styles are bytes (line type &lt;&lt; 3 | width, 0 = none); colours are ColorPalette
 * indexes (56 = automatic/none). Diagonal type: 0 none, 1 down, 2 up, 3 both.
 */
public class CellFormat implements Cloneable {
	/**
	 * Each flag owns one bit below the indent field; keep new bits clear of the indent and
	 * alignment fields.
	 */
	private static final int LOCKED = 0x1;
	private static final int HIDDEN = 0x2;
	private static final int WRAP = 0x4;
	private static final int SHRINK = 0x8;
	private static final int INDENT_SHIFT = 8;
	/**
	 * 0xFF << 8 = 0xFF00, so the indent is one byte wide.
	 */
	private static final int INDENT_MASK = 0xFF << INDENT_SHIFT;
	/**
	 * 0x7 << 19 = 0x380000; 0x7 << 23 below is 0x3800000.
	 */
	private static final int VALIGN_MASK = 0x7 << 19;
	private static final int HALIGN_MASK = 0x7 << 23;

	/**
	 * Indexed by getAlignment() >>> 23, so the order must follow the horizontal codes 0..7.
	 */
	private static final String[] HALIGN_NAMES = { "general", "left", "center", "right", "fill",
			"justify", "center-across", "distributed" };
	/**
	 * Only codes 0..4 are named; 5..7 print as digits so toString never reads past the array.
	 */
	private static final String[] VALIGN_NAMES = { "top", "middle", "bottom", "justify",
			"distributed", "5", "6", "7" };

	private short formatIndex;
	private short fontIndex;
	private int flags;
	private byte leftBorderColor, leftBorderStyle;
	private byte topBorderColor, topBorderStyle;
	private byte rightBorderColor, rightBorderStyle;
	private byte bottomBorderColor, bottomBorderStyle;
	private byte diagonalBorderColor, diagonalBorderStyle, diagonalType;
	private byte backgroundColor;
	private byte pattern;
	private byte patternColor;

	/**
	 * The default cell format: number format 0 ("General"), font 0, locked, general horizontal
	 * and top (0) vertical alignment, no wrap, no indent, no borders, no pattern, background
	 * and pattern colour 56 (none).
	 * <p>
	 * Every alignment field is 0 by default because TagDispatcher.mergeFormat ORs a source's
	 * flags into a cell's: zero default bits leave the cell's alignment alone.
	 */
	public static CellFormat createDefault() {
		// Fields not set here stay 0: number format 0, font 0, no borders, no pattern, diagonal
		// type 0.
		CellFormat f = new CellFormat();
		f.flags = LOCKED;
		f.backgroundColor = (byte) ColorPalette.AUTOMATIC;
		f.patternColor = (byte) ColorPalette.AUTOMATIC;
		return f;
	}

	/**
	 * Sets the number format, font, flags, borders and fill at once (StyleParser.copyFormat).
	 */
	public void setAttributes(short formatIndex, short fontIndex, int flags, byte leftBorderColor,
			byte leftBorderStyle, byte topBorderColor, byte topBorderStyle, byte rightBorderColor,
			byte rightBorderStyle, byte bottomBorderColor, byte bottomBorderStyle, byte diagonalBorderColor,
			byte diagonalBorderStyle, byte diagonalType, byte backgroundColor, byte pattern, byte patternColor) {
		this.formatIndex = formatIndex;
		this.fontIndex = fontIndex;
		// The flags are taken whole, replacing alignment, wrap, shrink, indent and protection
		// together.
		this.flags = flags;
		setBorders(leftBorderColor, leftBorderStyle, topBorderColor, topBorderStyle, rightBorderColor,
				rightBorderStyle, bottomBorderColor, bottomBorderStyle, diagonalBorderColor, diagonalBorderStyle,
				diagonalType);
		this.backgroundColor = backgroundColor;
		this.pattern = pattern;
		this.patternColor = patternColor;
	}

	/**
	 * Sets all borders; the order is that of setAttributes: colour then style for left, top,
	 * right, bottom and diagonal, then the diagonal type.
	 */
	public void setBorders(byte leftBorderColor, byte leftBorderStyle, byte topBorderColor, byte topBorderStyle,
			byte rightBorderColor, byte rightBorderStyle, byte bottomBorderColor, byte bottomBorderStyle,
			byte diagonalBorderColor, byte diagonalBorderStyle, byte diagonalType) {
		this.leftBorderColor = leftBorderColor;
		this.leftBorderStyle = leftBorderStyle;
		this.topBorderColor = topBorderColor;
		this.topBorderStyle = topBorderStyle;
		this.rightBorderColor = rightBorderColor;
		this.rightBorderStyle = rightBorderStyle;
		this.bottomBorderColor = bottomBorderColor;
		this.bottomBorderStyle = bottomBorderStyle;
		this.diagonalBorderColor = diagonalBorderColor;
		this.diagonalBorderStyle = diagonalBorderStyle;
		this.diagonalType = diagonalType;
	}

	/**
	 * @return true when any side or the diagonal has a border style
	 */
	public boolean hasBorder() {
		// Only styles are checked: a side with a colour but style 0 has no border.
		return leftBorderStyle != 0 || topBorderStyle != 0 || rightBorderStyle != 0 || bottomBorderStyle != 0
				|| diagonalBorderStyle != 0;
	}

	public short getFormatIndex() {
		return formatIndex;
	}

	public void setFormatIndex(short index) {
		formatIndex = index;
	}

	public short getFontIndex() {
		return fontIndex;
	}

	public void setFontIndex(short index) {
		fontIndex = index;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	private void setBits(int mask, int value) {
		// The value is masked to the field, so stray bits never reach the other fields;
		// setVerticalAlignment(8388608), a horizontal value, sets the vertical field to 0 (top).
		flags = (flags & ~mask) | (value & mask);
	}

	private void setBit(int bit, boolean on) {
		flags = on ? (flags | bit) : (flags & ~bit);
	}

	/**
	 * @return the horizontal alignment word (0 general, 8388608 left, 16777216 center,
	 *         25165824 right, ...)
	 */
	public int getAlignment() {
		return flags & HALIGN_MASK;
	}

	/**
	 * Takes the value in place, 16777216 (2 << 23) for center; passing the bare code 2 clears the
	 * field to general.
	 */
	public void setAlignment(int alignment) {
		setBits(HALIGN_MASK, alignment);
	}

	/**
	 * @return the vertical alignment word (0 top, 524288 middle, 1048576 bottom, ...)
	 */
	public int getVerticalAlignment() {
		return flags & VALIGN_MASK;
	}

	/**
	 * Takes the value in place, 524288 (1 << 19) for middle; a bare code 1 would set top.
	 */
	public void setVerticalAlignment(int alignment) {
		setBits(VALIGN_MASK, alignment);
	}

	public boolean isWrapText() {
		return (flags & WRAP) != 0;
	}

	public void setWrapText(boolean wrap) {
		setBit(WRAP, wrap);
	}

	public boolean isShrinkToFit() {
		return (flags & SHRINK) != 0;
	}

	public void setShrinkToFit(boolean shrink) {
		setBit(SHRINK, shrink);
	}

	/**
	 * @return the indent level (0..255)
	 */
	public int getIndent() {
		// Flags 0x0301 give indent 3.
		return (flags & INDENT_MASK) >> INDENT_SHIFT;
	}

	public void setIndent(int indent) {
		// Only the low eight bits survive the mask: 256 gives 0, 258 gives 2 and -1 gives 255.
		setBits(INDENT_MASK, indent << INDENT_SHIFT);
	}

	/** Same as setIndent (mso-char-indent-count is the indent level). */
	public void setIndentCount(int count) {
		setIndent(count);
	}

	public boolean isLocked() {
		return (flags & LOCKED) != 0;
	}

	public void setLocked(boolean locked) {
		setBit(LOCKED, locked);
	}

	public boolean isHidden() {
		return (flags & HIDDEN) != 0;
	}

	public void setHidden(boolean hidden) {
		setBit(HIDDEN, hidden);
	}

	public byte getLeftBorderColor() {
		return leftBorderColor;
	}

	public void setLeftBorderColor(byte color) {
		leftBorderColor = color;
	}

	public byte getLeftBorderStyle() {
		return leftBorderStyle;
	}

	public void setLeftBorderStyle(byte style) {
		leftBorderStyle = style;
	}

	public byte getTopBorderColor() {
		return topBorderColor;
	}

	public void setTopBorderColor(byte color) {
		topBorderColor = color;
	}

	public byte getTopBorderStyle() {
		return topBorderStyle;
	}

	public void setTopBorderStyle(byte style) {
		topBorderStyle = style;
	}

	public byte getRightBorderColor() {
		return rightBorderColor;
	}

	public void setRightBorderColor(byte color) {
		rightBorderColor = color;
	}

	public byte getRightBorderStyle() {
		return rightBorderStyle;
	}

	public void setRightBorderStyle(byte style) {
		rightBorderStyle = style;
	}

	public byte getBottomBorderColor() {
		return bottomBorderColor;
	}

	public void setBottomBorderColor(byte color) {
		bottomBorderColor = color;
	}

	public byte getBottomBorderStyle() {
		return bottomBorderStyle;
	}

	public void setBottomBorderStyle(byte style) {
		bottomBorderStyle = style;
	}

	public byte getDiagonalBorderColor() {
		return diagonalBorderColor;
	}

	public void setDiagonalBorderColor(byte color) {
		diagonalBorderColor = color;
	}

	public byte getDiagonalBorderStyle() {
		return diagonalBorderStyle;
	}

	public void setDiagonalBorderStyle(byte style) {
		diagonalBorderStyle = style;
	}

	/**
	 * @return 0 none, 1 down, 2 up, 3 both
	 */
	public byte getDiagonalType() {
		return diagonalType;
	}

	public void setDiagonalType(byte type) {
		diagonalType = type;
	}

	public byte getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(byte color) {
		backgroundColor = color;
	}

	/**
	 * @return the fill pattern (0 none, 1 solid, others as StyleParser.parsePattern)
	 */
	public byte getPattern() {
		return pattern;
	}

	public void setPattern(byte pattern) {
		this.pattern = pattern;
	}

	public byte getPatternColor() {
		return patternColor;
	}

	public void setPatternColor(byte color) {
		patternColor = color;
	}

	public Object clone() {
		try {
			// A shallow copy is enough because every field is a primitive.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CellFormat)) {
			return false;
		}
		CellFormat f = (CellFormat) obj;
		// equals and hashCode use the same fields; a new field must go into both. A border colour
		// counts even where the style is 0.
		return formatIndex == f.formatIndex && fontIndex == f.fontIndex && flags == f.flags
				&& leftBorderColor == f.leftBorderColor && leftBorderStyle == f.leftBorderStyle
				&& topBorderColor == f.topBorderColor && topBorderStyle == f.topBorderStyle
				&& rightBorderColor == f.rightBorderColor && rightBorderStyle == f.rightBorderStyle
				&& bottomBorderColor == f.bottomBorderColor && bottomBorderStyle == f.bottomBorderStyle
				&& diagonalBorderColor == f.diagonalBorderColor && diagonalBorderStyle == f.diagonalBorderStyle
				&& diagonalType == f.diagonalType && backgroundColor == f.backgroundColor && pattern == f.pattern
				&& patternColor == f.patternColor;
	}

	public int hashCode() {
		// Bytes are added sign-extended as stored; this agrees with equals, which compares the
		// same values.
		int h = formatIndex;
		h = h * 31 + fontIndex;
		h = h * 31 + flags;
		h = h * 31 + leftBorderColor;
		h = h * 31 + leftBorderStyle;
		h = h * 31 + topBorderColor;
		h = h * 31 + topBorderStyle;
		h = h * 31 + rightBorderColor;
		h = h * 31 + rightBorderStyle;
		h = h * 31 + bottomBorderColor;
		h = h * 31 + bottomBorderStyle;
		h = h * 31 + diagonalBorderColor;
		h = h * 31 + diagonalBorderStyle;
		h = h * 31 + diagonalType;
		h = h * 31 + backgroundColor;
		h = h * 31 + pattern;
		return h * 31 + patternColor;
	}

	/**
	 * A one-line summary, e.g. "numfmt 0, font 1, align center, valign top, locked,
	 * borders T1/0 R0/0 B1/8 L0/0 D0/0/0, fill 0/56/56".
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("numfmt ").append(formatIndex).append(", font ").append(fontIndex);
		// >>> 23 turns the in-place value into 0..7; 16777216 gives 2, "center".
		buf.append(", align ").append(HALIGN_NAMES[getAlignment() >>> 23]);
		// >>> 19 gives 0..7; 1048576 gives 2, "bottom".
		buf.append(", valign ").append(VALIGN_NAMES[getVerticalAlignment() >>> 19]);
		if (isWrapText()) {
			buf.append(", wrap");
		}
		if (isShrinkToFit()) {
			buf.append(", shrink");
		}
		if (getIndent() != 0) {
			buf.append(", indent ").append(getIndent());
		}
		buf.append(isLocked() ? ", locked" : ", unlocked");
		if (isHidden()) {
			buf.append(", hidden");
		}
		if (hasBorder()) {
			// Sides print as style/colour in the order top, right, bottom, left, not in field
			// order.
			buf.append(", borders T").append(topBorderStyle).append('/').append(topBorderColor);
			buf.append(" R").append(rightBorderStyle).append('/').append(rightBorderColor);
			buf.append(" B").append(bottomBorderStyle).append('/').append(bottomBorderColor);
			buf.append(" L").append(leftBorderStyle).append('/').append(leftBorderColor);
			buf.append(" D").append(diagonalBorderStyle).append('/').append(diagonalBorderColor).append('/')
					.append(diagonalType);
		}
		// Printed as pattern/background/pattern colour; the default gives "fill 0/56/56".
		buf.append(", fill ").append(pattern).append('/').append(backgroundColor).append('/').append(patternColor);
		return buf.toString();
	}
}
