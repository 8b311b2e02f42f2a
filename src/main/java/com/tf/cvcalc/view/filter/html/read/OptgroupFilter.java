/*
 * Handler for the optgroup element. It accepts only option children; anything else climbs to an
 * ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class OptgroupFilter extends TagFilter {
    public OptgroupFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "optgroup";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getTagName() == "option") {
            return true;
        }

        return false;
    }
}
