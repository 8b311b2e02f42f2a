/*
 * Handler for the base element, which accepts no children, so any tag opened inside it is attached
 * to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class BaseFilter extends TagFilter {
    public BaseFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "base";
    }

    public boolean acceptsChild(TagContext ctx) {
        return false;
    }
}
