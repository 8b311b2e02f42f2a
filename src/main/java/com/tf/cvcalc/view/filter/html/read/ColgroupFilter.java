/*
 * Handler for the colgroup element. It accepts only col children, and any other tag opened inside
 * it climbs to an ancestor that accepts it.
 */
package com.tf.cvcalc.view.filter.html.read;

public class ColgroupFilter extends TagFilter {
    public ColgroupFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "colgroup";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getTagName() == "col") {
            return true;
        }

        return false;
    }
}
