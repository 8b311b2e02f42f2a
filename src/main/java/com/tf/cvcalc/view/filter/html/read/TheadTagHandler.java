package com.tf.cvcalc.view.filter.html.read;

/**
 * THEAD tag handler.
 */
public class TheadTagHandler extends TagFilter {

  /**
   * Invokes the superclass constructor with the reader state.
   * 
   * @param stateIn the current state of the HTML reader
   */
  public TheadTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * The name of the tag handled by this handler.
   * 
   * @return the name of an instance of this tag type in an HTML file,
   *         "thead"
   */
  public String getTagName() {
    return "thead";
  }

  /**
   * Checks whether the given tag is a TR tag.
   * 
   * @return true for a "tr" tag
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // The name is compared with ==, so a match depends on the tag name being the same interned
    // string as the literal.
    return tagContext.getTagName() == "tr";
  }
}
