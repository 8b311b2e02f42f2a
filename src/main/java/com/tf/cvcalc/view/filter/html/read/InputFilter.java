/*
 * Handler for the input element, which is inline and accepts no children, so any tag opened inside
 * it climbs out.
 */
package com.tf.cvcalc.view.filter.html.read;

public class InputFilter extends InlineHandler {
    public InputFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "input";
    }

    public boolean acceptsChild(TagContext ctx) {
        return false;
    }
}
