/*
 * Handler for the area element, which accepts no children, so any tag opened inside it is attached
 * to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class AreaFilter extends TagFilter {
    public AreaFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "area";
    }

    public boolean acceptsChild(TagContext ctx) {
        return false;
    }
}
