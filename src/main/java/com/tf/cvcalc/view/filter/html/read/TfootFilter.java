package com.tf.cvcalc.view.filter.html.read;

/**
 * A filter that handles HTML for the table footer, tfoot.
 */
public class TfootFilter extends TagFilter {

    public TfootFilter(HtmlReadState state) {
        super(state);
    }

    @Override
    public String getTagName() {
        return "tfoot";
    }

    public boolean acceptsChild(TagContext tagContext) {
        // Only a tr context is accepted; the names are compared with ==, so this depends on the
        // tag name being the same string instance.
        if (tagContext.getTagName() == "tr") {
            return true;
        }
        return false;
    }
}
