package com.tf.cvcalc.view.filter.html.read;

/** Handler for A tag. */
public class AnchorTagHandler extends InlineHandler {

  /**
   * Creates an AnchorTag handler.
   * 
   * @param stateIn the state of the HTML reader
   */
  public AnchorTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "a" for the HTML anchor
   */
  public String getTagName() {
    return "a";
  }

  /**
   * Checks the kind of the given tag.
   * 
   * @return true when the tag is inline
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // KIND_INLINE marks an inline element, so the anchor matches other inline tags.
    return tagContext.getKind() == KIND_INLINE;
  }
}
