package com.tf.cvcalc.view.filter.html.read;

/**
 * Bidi Override tag handler.
 */
public class BdoTagHandler extends InlineHandler {
  /**
   * Creates a BdoTagHandler.
   * 
   * @param stateIn the state of the HTML reader
   */
  public BdoTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "bdo" for the HTML element
   */
  public String getTagName() {
    return "bdo";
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
