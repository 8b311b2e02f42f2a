package com.tf.cvcalc.view.filter.html.read;

/** Heading handler with a text size of 10. */
public class Heading5Filter extends HeadingHandler {
  /**
   * Creates the handler with the state of the HTML reader.
   * 
   * @param stateIn the state of the HTML reader
   */
  public Heading5Filter(HtmlReadState stateIn) {
    // Only getTextSize is overridden here; all other heading behaviour comes from HeadingHandler.
    super(stateIn);
  }

  /**
   * Returns a text size of 10.
   */
  protected float getTextSize() {
    // The size is in points.
    return 10;
  }
}
