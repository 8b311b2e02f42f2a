/*
 * Handler for the map element. It accepts block-kind children and area elements but not inline
 * ones.
 */
package com.tf.cvcalc.view.filter.html.read;

public class MapFilter extends InlineHandler {
    public MapFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "map";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getKind() == KIND_BLOCK || ctx.getTagName() == "area") {
            return true;
        }

        return false;
    }
}
