/*
 * Handler for the del element, which accepts every kind of child element.
 */
package com.tf.cvcalc.view.filter.html.read;

public class DelFilter extends TagFilter {
    public DelFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "del";
    }

    public boolean acceptsChild(TagContext ctx) {
        return true;
    }
}
