/*
 * Handler for the address element. It is a block, so it splits cells, and it accepts only inline
 * children, so any block child opened inside it climbs to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

public class AddressFilter extends BlockFilter {
    public AddressFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "address";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getKind() == KIND_INLINE) {
            return true;
        }

        return false;
    }
}
