package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * Handler for the superscript tag.
 */
public class SupTagHandler extends InlineHandler {
  /**
   * Creates a SupTagHandler.
   * 
   * @param stateIn the state of the HTML reader
   */
  public SupTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Apply the superscript flag to the paragraph callback.
   * 
   * @param attrs the list of attributes on the element start tag
   * @param style the style name/value pairs on the element start tag
   */
  protected void onStyleAttributes(final List attrs, final StyleProperties style) {
    // Superscript is set on the shared callback for all following text.
    state.getParagraphCallback().setSuperscript(true);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "sup" for the HTML element
   */
  public String getTagName() {
    return "sup";
  }

  /**
   * Matches no tag.
   * 
   * @return false
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // Never matches any tag.
    return false;
  }
}
