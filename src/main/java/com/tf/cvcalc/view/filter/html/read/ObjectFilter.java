/*
 * Handler for the object element, which is inline yet accepts every kind of child, blocks
 * included.
 */
package com.tf.cvcalc.view.filter.html.read;

public class ObjectFilter extends InlineHandler {
    public ObjectFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "object";
    }

    public boolean acceptsChild(TagContext ctx) {
        return true;
    }
}
