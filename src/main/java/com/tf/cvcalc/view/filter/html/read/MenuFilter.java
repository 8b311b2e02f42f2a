/*
 * Handler for the menu element. It accepts inline children and li items; block elements opened
 * inside it climb to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class MenuFilter extends TagFilter {
    public MenuFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "menu";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getKind() == KIND_INLINE || ctx.getTagName() == "li") {
            return true;
        }

        return false;
    }
}
