package com.tf.cvcalc.base.format;

/**
 * Character attributes of a font entry in the FormatRegistry.
 * <p>
 * Style flag bits (as ParagraphCallback sets them): 0x01 outline/overline (also used as
 * "hidden"), 0x02 shadow, 0x04 bold, 0x08 italic, 0x10 strikethrough; 0x20 is a further
 * decoration bit that "text-decoration: none" clears together with 0x01 and 0x02.
 * Underline style: 0 none, 1 single, 2 double, 33 single accounting, 34 double accounting.
 * Colour: a ColorPalette index, 56 = automatic.
 */
public class CharFormat implements Cloneable {
	/**
	 * Only these three bits are named, for toString; the other style bits are set and read as a
	 * whole byte.
	 */
	private static final byte BOLD = 0x04;
	private static final byte ITALIC = 0x08;
	private static final byte STRIKE = 0x10;

	/**
	 * The no-argument constructor relies on these initial values alone.
	 */
	private String fontName = "SansSerif";
	private float fontSize = 10f;
	private byte colorIndex = (byte) ColorPalette.AUTOMATIC;
	private byte underlineStyle;
	private byte styleFlags;

	/**
	 * The default font: SansSerif 10 pt, automatic colour, no underline, no style flags.
	 */
	public CharFormat() {
	}

	/**
	 * Replaces all five attributes at once; nothing from the old values is kept.
	 */
	public void setFont(String name, float size, byte color, byte underline, byte flags) {
		fontName = name;
		fontSize = size;
		colorIndex = color;
		underlineStyle = underline;
		styleFlags = flags;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String name) {
		fontName = name;
	}

	/**
	 * @return the size in points
	 */
	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float size) {
		fontSize = size;
	}

	public byte getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(byte color) {
		colorIndex = color;
	}

	public byte getUnderlineStyle() {
		return underlineStyle;
	}

	public void setUnderlineStyle(byte underline) {
		underlineStyle = underline;
	}

	public byte getStyleFlags() {
		return styleFlags;
	}

	public void setStyleFlags(byte flags) {
		styleFlags = flags;
	}

	public Object clone() {
		try {
			// A shallow copy is enough: the name is an immutable String and the other fields are
			// primitives.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CharFormat)) {
			return false;
		}
		CharFormat f = (CharFormat) obj;
		// Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches
		// floatToIntBits in hashCode.
		return ((fontName == null) ? f.fontName == null : fontName.equals(f.fontName))
				&& Float.compare(fontSize, f.fontSize) == 0 && colorIndex == f.colorIndex
				&& underlineStyle == f.underlineStyle && styleFlags == f.styleFlags;
	}

	public int hashCode() {
		int h = (fontName == null) ? 0 : fontName.hashCode();
		h = h * 31 + Float.floatToIntBits(fontSize);
		h = h * 31 + colorIndex;
		h = h * 31 + underlineStyle;
		return h * 31 + styleFlags;
	}

	/**
	 * Only bold, italic, strike and underline are shown; other style bits do not appear.
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(fontName).append(' ').append(fontSize).append("pt color ").append(colorIndex);
		if ((styleFlags & BOLD) != 0) {
			buf.append(" bold");
		}
		if ((styleFlags & ITALIC) != 0) {
			buf.append(" italic");
		}
		if ((styleFlags & STRIKE) != 0) {
			buf.append(" strike");
		}
		if (underlineStyle != 0) {
			buf.append(" underline ").append(underlineStyle);
		}
		return buf.toString();
	}
}
