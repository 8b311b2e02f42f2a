/*
 * Handles the dl element by reusing the shared list handling, changing only the tag name it
 * reports.
 */
package com.tf.cvcalc.view.filter.html.read;

// <dl>
public class DefinitionListTag extends ListHandler {

  public DefinitionListTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "dl";
  }
}
