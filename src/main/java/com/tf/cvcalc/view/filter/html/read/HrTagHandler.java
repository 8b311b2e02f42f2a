package com.tf.cvcalc.view.filter.html.read;

/**
 * Handler for HR tag.
 */
public class HrTagHandler extends BlockFilter {

  /**
   * Creates a handler for the HTML horizontal rule tag.
   * 
   * @param stateIn the state of the HTML reader
   */
  public HrTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * For the empty HR tag, the tag name, "hr"
   * 
   * @return the name of an instance of this tag type in an HTML file
   */
  public String getTagName() {
    return "hr";
  }

  /**
   * HR has no content and no end tag.
   */
  public boolean isEmptyElement() {
    return true;
  }

  /**
   * Matches no tag.
   * 
   * @return false
   */
  public boolean acceptsChild(final TagContext tagContext) {
    return false;
  }
}
