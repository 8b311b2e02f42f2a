/*
 * Handler for the noframes element. It accepts any child except another noframes, which climbs out
 * instead.
 */
package com.tf.cvcalc.view.filter.html.read;

public class NoframesFilter extends TagFilter {
    public NoframesFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "noframes";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getTagName() != "noframes") {
            return true;
        }

        return false;
    }
}
