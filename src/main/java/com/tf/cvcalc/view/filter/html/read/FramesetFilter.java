/*
 * Handler for the frameset element. It accepts only frame, nested frameset and noframes children;
 * anything else climbs to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class FramesetFilter extends TagFilter {
    public FramesetFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "frameset";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getTagName() == "frame" ||
            ctx.getTagName() == "frameset" ||
            ctx.getTagName() == "noframes") {
            return true;
        }

        return false;
    }
}
