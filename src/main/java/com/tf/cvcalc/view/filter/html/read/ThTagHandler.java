package com.tf.cvcalc.view.filter.html.read;

/**
 * TH, the table header tag.
 */
public class ThTagHandler extends TdFilter {
  /**
   * Creates a handler for the TH tag.
   * 
   * @param stateIn the state of the HTML reader
   */
  public ThTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Returns the name of this tag.
   * 
   * @return the name of an instance of this tag type in an HTML file
   */
  public String getTagName() {
    return "th";
  }

  /**
   * Matches every tag.
   * 
   * @return true
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // Every tag matches, whatever its name or kind.
    return true;
  }
}
