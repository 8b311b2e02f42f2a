package com.tf.cvcalc.view.filter.html.read;

import com.tf.common.filter.FilterComponent;
import com.tf.cvcalc.base.format.CharFormat;
import com.tf.cvcalc.base.format.ColorPalette;
import com.tf.cvcalc.base.format.FontAttributes;
import com.tf.cvcalc.base.format.FormatRegistry;

/**
 * Setters change only this object's CharFormat. The format registry sees it only through
 * getFormatIndex, which adds a clone.
 */
public class ParagraphCallback
	implements FontAttributes, FilterComponent {

	private HtmlReadState context;
	private CharFormat charFormat;
	private transient boolean underlined;
	private StyleProperties attributes;

	int marginLeft, marginRight, marginTop, marginBottom, firstLine, tabStop;

	/**
	 * Constructs a paragraph writer state from a copy of the default character format.
	 * @param context the read state
	 */
	public ParagraphCallback(HtmlReadState context) {
		this.context = context;
		// Cloned so edits here leave registry entry 0 unchanged.
		charFormat = (CharFormat)
			context.getDocument().getFormatRegistry().get(0).clone();
	}

	/**
	 * Constructs a paragraph writer state using the given character attributes.
	 * @param charFormat the character attributes
	 */
	private ParagraphCallback(HtmlReadState context, CharFormat charFormat) {
		this.context = context;
		this.charFormat = charFormat;
	}

	public void setFontFace(String fontFace) {
		charFormat.setFontName(stripComma(fontFace));
	}

	public void setFontSize(float fontSize) {
		charFormat.setFontSize(fontSize);
	}

	public void setColorIndex(byte colorIndex) {
		charFormat.setColorIndex(colorIndex);
	}

	public void setUnderlineStyle(byte underlineStyle) {
		charFormat.setUnderlineStyle(underlineStyle);
	}

	/**
	 * Sets or clears every bit in flag; flags 0x0C with setFlag(4, false) become 0x08.
	 */
	public void setFlag(byte flag, boolean on) {
		charFormat.setStyleFlags(on ? (byte)(charFormat.getStyleFlags() | flag) :
			(byte)(charFormat.getStyleFlags() & ~flag));
	}

	public byte getColorIndex() {
		return charFormat.getColorIndex();
	}

	public byte getFlags() {
		return charFormat.getStyleFlags();
	}

	public String getFontFamily() {
		return charFormat.getFontName();
	}

	public float getFontSizeValue() {
		return charFormat.getFontSize();
	}

	public byte getUnderlineStyle() {
		return charFormat.getUnderlineStyle();
	}

	/**
	 * Applies the font family, size, and character flags of the style in
	 * the given index to the paragraph.
	 * @param styleIndex the style index
	 */
	public void applyStyleIndex(short styleIndex) {
		CharFormat source = context.getDocument().getFormatRegistry()
			.get(styleIndex);
		// An index with no entry leaves the current font unchanged.
		if (source != null)
			charFormat.setFont(source.getFontName(), source.getFontSize(), source.getColorIndex(),
				source.getUnderlineStyle(), source.getStyleFlags());
	}

	/**
	 * @return the formatting info of the paragraph
	 */
	public CharFormat getCharFormat() {
		return charFormat;
	}

	/**
	 * @return the elemental attributes
	 */
	public StyleProperties getAttributes() {
		return attributes;
	}

	/**
	 * Sets the elemental attributes given an attribute list.
	 * @param attributes the attributes
	 */
	public void setAttributes(StyleProperties attributes) {
		this.attributes = attributes;
	}

   public void applyAttributes(StyleProperties attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.size(); i++)
				applyCssProperty(attrs.getName(i), attrs.getValue(i));
		}
		// After its own properties, an AttributeList applies its parent's properties only for
		// names it lacks, so its own values win.
		if (attrs instanceof AttributeList) {
			StyleProperties applied = ((AttributeList)attrs).getParent();
			if (applied != null) {
				AttributeList list = (AttributeList)attrs;
				for (int i = 0; i < applied.size(); i++)
					if (!list.hasProperty(applied.getName(i)))
						applyCssProperty(applied.getName(i), applied.getValue(i));
			}
		}
   }

	public void applyCssProperty(String name, String value) {
		// Names are matched with their trailing colon, e.g. "color:"; a bare "color" matches
		// nothing.
		if (name.equalsIgnoreCase("color:")) {
			setColorIndex(HtmlUtils.parseColorIndex(context.getDocument().getPalette(), value, (byte)ColorPalette.AUTOMATIC));
		} else if (name.equalsIgnoreCase("font-size:")) {
			setFontSize(parseFontSize(value));
		} else if (name.equalsIgnoreCase("font-style:")) {
			// "italic" must match exactly, while "normal" is matched case-insensitively; other
			// values leave bit 8 alone.
			if (value.equals("italic"))
				setFlag((byte)8, true);
			else if (value.equalsIgnoreCase("normal"))
				setFlag((byte)8, false);
		} else if (name.equalsIgnoreCase("font-weight:")) {
			// "bold", "bolder" and the weights 600 to 900 set bit 4, the bit setBold uses; any other
			// value clears it.
			if (value.equalsIgnoreCase("bold") || value.equalsIgnoreCase("bolder") || value.matches("[6-9]00"))
				setFlag((byte)4, true);
			else
				setFlag((byte)4, false);
		}
		else if (name.equalsIgnoreCase("text-decoration:")) {
			if (value.equalsIgnoreCase("underline"))
				underlined = true;
			else if (value.equalsIgnoreCase("none")) {
				setFlag((byte)35, false);
				underlined = false;
			}
		}
		else if (name.equalsIgnoreCase("text-underline-style:")) {
			// The underline style applies only if an earlier text-decoration of "underline" set
			// the field, which persists across calls.
			if (underlined)
				setUnderlineStyle(parseUnderlineStyle(value));
		}
		else if (name.equalsIgnoreCase("font-family:"))
			setFontFace(value);
	}

	/**
	 * Sets or clears flag bit 1.
	 * @param hidden the state of the flag
	 */
	public void setHidden(boolean hidden) {
		byte flags = getFlags();
		flags = hidden ? (byte)(flags | 1) : (byte)(flags & ~1);
		charFormat.setStyleFlags(flags);
	}

	/**
	 * Set whether the character should be italicized.
	 * @param italic if true, the character becomes italicized
	 */
	public void setItalic(boolean italic) {
		byte flags = getFlags();
		flags = (italic ? (byte)(flags | 8) :
			(byte)(flags & ~8));
		charFormat.setStyleFlags(flags);
	}

	/**
	 * Set whether the character should be bolded.
	 * @param bold whether the character becomes bolded
	 */
	public void setBold(boolean bold) {
		byte flags = getFlags();
		flags = (bold ? (byte)(flags | 4) :
			(byte)(flags & ~4));
		charFormat.setStyleFlags(flags);
	}

	/**
	 * Sets whether the character should have a strike through.
	 * @param strike whether the character gets struck out
	 */
	public void setStrike(boolean strike) {
		byte flags = getFlags();
		flags = (strike ? (byte)(flags | (1<<4)) :
			(byte)(flags & ~(1<<4)));
		charFormat.setStyleFlags(flags);
	}

	/**
	 * Sets or clears flag bit 1.
	 * @param overline the state of the flag
	 */
	public void setOverline(boolean overline) {
		byte flags = getFlags();
		flags = (overline ? (byte)(flags | 1) :
			(byte)(flags & ~1));
		charFormat.setStyleFlags(flags);
	}

	/**
	 * Sets or clears flag bit 2.
	 * @param shadow the state of the flag
	 */
	public void setShadow(boolean shadow) {
		byte flags = getFlags();
		flags = (shadow ? (byte)(flags | (1<<1)) :
			(byte)(flags & ~(1<<1)));
		charFormat.setStyleFlags(flags);
	}

	/**
	 * Sets or clears the subscript bit (0x80).
	 * @param subscript the state of the flag
	 */
	public void setSubscript(boolean subscript) {
		setFlag((byte)0x80, subscript);
	}

	/**
	 * Sets or clears the superscript bit (0x40).
	 * @param superscript the state of the flag
	 */
	public void setSuperscript(boolean superscript) {
		setFlag((byte)0x40, superscript);
	}

	/**
	 * Parses the given CSS "font-size" value.
	 * @param value the value string
	 */
	private float parseFontSize(String value) {
		// Relative sizes resolve against registry entry 0's font size, not the current size.
		float base = context.getDocument().getFormatRegistry().get(0).getFontSize();
		return (float)HtmlUtils.parseCssLength(base, value);
	}

	/**
	 * Parses the given CSS "text-underline-style" value.
	 * @param value the value string
	 */
	private byte parseUnderlineStyle(String value) {
		int style;
		if (value.equalsIgnoreCase("double"))
			style = 2;
		else if (value.equalsIgnoreCase("single-accounting"))
			style = 33;
		else if (value.equalsIgnoreCase("double-accounting"))
			style = 34;
		else
			style = 1;
		return (byte)style;
	}

	/**
	 * Strips off everything past the first comma in a comma-delimited string.
	 * @param text the text of the string
	 */
	private String stripComma(String text) {
		// "Arial, sans-serif" becomes "Arial"; null and comma-free names pass through unchanged.
		if (text != null && text.indexOf(",") > -1)
			return text.substring(0, text.indexOf(",")).trim();
		else
			return text;
	}

	public short getFormatIndex() {
		FormatRegistry table = context.getDocument().getFormatRegistry();
		// An entry that indexOf finds is reused. Otherwise a clone is added, so later edits here
		// leave the stored entry alone.
		int index = table.indexOf(charFormat);
		if (index == -1)
			index = table.add((CharFormat)charFormat.clone());
		// An index above 32767 turns negative in the short cast.
		return (short)index;
	}

	/**
	 * Clones the writer state.
	 * @return the clone
	 */
	public Object clone() {
		// The copy shares the context but gets its own CharFormat. Margins, attributes and the
		// underline state start at defaults.
		return new ParagraphCallback(context, (CharFormat)charFormat.clone());
	}
}
