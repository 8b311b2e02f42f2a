/*
 * Handles the isindex element, which accepts no child tags.
 */
package com.tf.cvcalc.view.filter.html.read;

// <isindex>
public class IsindexTag extends TagFilter {

  public IsindexTag(HtmlReadState state) {
    super(state);
  }

  public boolean acceptsChild(TagContext tag) {
    return false;
  }

  public String getTagName() {
    return "isindex";
  }

}
