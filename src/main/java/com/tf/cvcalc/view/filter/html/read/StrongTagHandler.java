package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/** Handler for STRONG tag, which just sets a flag. */
public class StrongTagHandler extends InlineHandler {

  /**
   * Creates a handler for the strong tag.
   * 
   * @param stateIn the state of the HTML reader
   */
  public StrongTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Apply the bold property.
   * 
   * @param attrs the list of attributes on the element start tag
   * @param style the style name/value pairs on the element start tag
   */
  protected void onStyleAttributes(final List attrs, final StyleProperties style) {
    // Bold is set on the shared callback for all following text.
    state.getParagraphCallback().setBold(true);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "strong" for the HTML element
   */
  public String getTagName() {
    return "strong";
  }

  /**
   * Checks the kind of the given tag.
   * 
   * @return true when the tag is inline
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // Matches any inline tag.
    return tagContext.getKind() == KIND_INLINE;
  }
}
