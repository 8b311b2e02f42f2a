/*
 * Handler for the kbd element, which is inline and accepts only inline children, so any block
 * child climbs to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class KbdFilter extends InlineHandler {
    public KbdFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "kbd";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getKind() == KIND_INLINE) {
            return true;
        }

        return false;
    }
}
