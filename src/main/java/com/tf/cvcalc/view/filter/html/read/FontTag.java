/*
 * Turns the color and size attributes of a font element into CSS properties on the paragraph
 * callback. Relative sizes are resolved against the read state's base font size.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class FontTag extends InlineHandler {

  public FontTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "font";
  }

  /**
   * Color is passed through unchanged. Size is applied only if it parses, so a missing or
   * malformed size adds no font-size property.
   */
  protected void onStyleAttributes(List attributes, StyleProperties properties) {
    String value = HtmlUtils.findAttributeValue(attributes, "color");
    if (value != null) {
      state.getParagraphCallback().applyCssProperty("color:", value);
    }

    value = HtmlUtils.findAttributeValue(attributes, "size");
    value = parseFontSize(value);
    if (value != null) {
      state.getParagraphCallback()
          .applyCssProperty("font-size:", value);
    }
  }

  /**
   * A leading + or - makes the size relative to the base. With base 3, "+2" gives 5 and "-1" gives
   * 2, while "4" is taken as is; the result is then converted to points. Non-numeric text,
   * including a bare sign, throws, and null is returned.
   */
  private String parseFontSize(String value) {
    String fontSize = null;
    try {
      if (value != null) {
        int offset = 0, delta = 0;
        if (value.startsWith("+")) {
          offset = 1;
          delta = Integer.parseInt(value.substring(1));
        } else if (value.startsWith("-")) {
          offset = -1;
          delta = Integer.parseInt(value.substring(1));
        }
        int size = 0;
        if (offset == 0) {
          size = Integer.parseInt(value);
        } else {
          int baseFontSize = state.getBaseFontSize();
          if (offset > 0) {
            size = baseFontSize + delta;
          } else {
            size = baseFontSize - delta;
          }
        }
        fontSize = HtmlUtils.toFontSizePoints(size);
      }
    } catch (Exception e) {
    }
    return fontSize;
  }

  public boolean acceptsChild(TagContext tag) {
    return tag.getKind() == KIND_INLINE;
  }
}
