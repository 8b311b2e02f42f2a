/*
 * Handles the caption element and lets only inline tags nest inside it as children.
 */
package com.tf.cvcalc.view.filter.html.read;

// <caption>
public class CaptionTag extends TagFilter {

  public CaptionTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "caption";
  }

  public boolean acceptsChild(TagContext tag) {
    return tag.getKind() == KIND_INLINE;
  }
}
