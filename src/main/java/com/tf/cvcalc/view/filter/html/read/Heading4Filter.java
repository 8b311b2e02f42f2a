package com.tf.cvcalc.view.filter.html.read;

/** Heading handler with a text size of 12. */
public class Heading4Filter extends HeadingHandler {
  /**
   * Creates the handler with the state of the HTML reader.
   * 
   * @param stateIn the state of the HTML reader
   */
  public Heading4Filter(HtmlReadState stateIn) {
    // Only the text size differs from the other heading handlers; everything else is inherited
    // from HeadingHandler.
    super(stateIn);
  }

  /**
   * Returns a text size of 12.
   */
  protected float getTextSize() {
    // The size is in points, as for the BIG handler.
    return 12;
  }
}
