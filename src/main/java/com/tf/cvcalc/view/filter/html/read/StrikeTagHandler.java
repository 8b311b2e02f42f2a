package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/** Handler for STRIKE tag. */
public class StrikeTagHandler extends InlineHandler {

  /**
   * Just sets the reader state value.
   * 
   * @param stateIn the reader state to initialize the handler with
   */
  public StrikeTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Apply the strike property.
   * 
   * @param attrs the list of attributes on the element start tag
   * @param style the style name/value pairs on the element start tag
   */
  protected void onStyleAttributes(final List attrs, final StyleProperties style) {
    // Strike is set on the shared callback, so it applies to all text that follows until the
    // callback is changed.
    state.getParagraphCallback().setStrike(true);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "strike" for the HTML element
   */
  public String getTagName() {
    return "strike";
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
