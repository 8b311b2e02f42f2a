package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * Handler for the subscript tag.
 */
public class SubTagHandler extends InlineHandler {

  /**
   * Creates a SubTagHandler.
   * 
   * @param stateIn the state of the HTML reader
   */
  public SubTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Apply the subscript flag to the paragraph callback.
   * 
   * @param attrs the list of attributes on the element start tag
   * @param style the style name/value pairs on the element start tag
   */
  protected void onStyleAttributes(final List attrs, final StyleProperties style) {
    // Subscript is set on the shared callback for all following text.
    state.getParagraphCallback().setSubscript(true);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "sub" for the HTML element
   */
  public String getTagName() {
    return "sub";
  }

  /**
   * Matches no tag.
   * 
   * @return false
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // Never matches, so no tag counts as matching this one.
    return false;
  }
}
