/*
 * Inline handler for the dfn element that accepts only inline tags as children.
 */
package com.tf.cvcalc.view.filter.html.read;

public class DfnTag extends InlineHandler {

  public DfnTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "dfn";
  }

  public boolean acceptsChild(TagContext tag) {
    return tag.getKind() == KIND_INLINE;
  }
}
