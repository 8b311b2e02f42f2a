/*
 * Handles the legend element and accepts only inline tags as its children.
 */
package com.tf.cvcalc.view.filter.html.read;

// <legend>
public class LegendTag extends TagFilter {

  public LegendTag(HtmlReadState state) {
    super(state);
  }

  public boolean acceptsChild(TagContext tag) {
    return tag.getKind() == KIND_INLINE;
  }

  public String getTagName() {
    return "legend";
  }
}
