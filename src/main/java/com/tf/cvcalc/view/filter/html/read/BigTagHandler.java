package com.tf.cvcalc.view.filter.html.read;

/** Handler for BIG tags. */
public class BigTagHandler extends InlineHandler {
  /**
   * Creates a BIG tag handler.
   * 
   * @param stateIn the state of the HTML reader
   */
  public BigTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Sets the default text size for this tag type.
   * 
   * @return the text size set to 12 points for the BIG tag type
   */
  protected float getTextSize() {
    // BIG text uses 12 points, the same as Heading4Filter.
    return 12f;
  }

  protected void onStyleAttributes(java.util.List attrs, StyleProperties style) {
    state.getParagraphCallback().setFontSize(getTextSize());
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "big" for the HTML element
   */
  public String getTagName() {
    return "big";
  }

  /**
   * Checks the kind of the given tag.
   * 
   * @return true when the tag is inline
   */
  public boolean acceptsChild(final TagContext tagContext) {
    return tagContext.getKind() == KIND_INLINE;
  }
}
