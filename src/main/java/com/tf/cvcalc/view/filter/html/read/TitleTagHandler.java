package com.tf.cvcalc.view.filter.html.read;

/**
 * TITLE tag handler, which sets the document title.
 */
public class TitleTagHandler extends TagFilter {
  /**
   * Creates a handler for the TITLE tag.
   * 
   * @param stateIn the state of the HTML reader
   */
  public TitleTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Returns the name of this tag.
   * 
   * @return the string identifying the HTML element handled by this filter
   */
  public String getTagName() {
    return "title";
  }

  /**
   * Matches no tag.
   * 
   * @return false
   */
  public boolean acceptsChild(final TagContext tagContext) {
    return false;
  }

  /**
   * Sets the document title when the document kind is 0, a plain page.
   * 
   * @param textIn the title text
   */
  public void addText(String textIn) {
    // The title is set only while the document kind is 0; other title text is dropped.
    if (state.getDocumentKind() == 0)
      state.getDocument().getProperties().setTitle(textIn);

  }
}
