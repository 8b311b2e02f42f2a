/*
 * Handler for the label element. It accepts inline children except another label, so a nested
 * label climbs out and becomes a sibling.
 */
package com.tf.cvcalc.view.filter.html.read;

public class LabelFilter extends InlineHandler {
    public LabelFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "label";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getKind() == KIND_INLINE &&
            ctx.getTagName() != "label") {
            return true;
        }

        return false;
    }
}
