package com.tf.cvcalc.view.filter.html.read;

/**
 * Filter for &lt;ACRONYM&gt; tags.
 */
public class AcronymFilter extends InlineHandler {

    public AcronymFilter(HtmlReadState state) {
        super(state);
    }

    @Override
    public String getTagName() {
        return "acronym";
    }

    public boolean acceptsChild(TagContext tagContext) {
        // Only a tag context of kind 2 may contain this tag; any other kind rejects it.
        if (tagContext.getKind() == 2) {
            return true;
        }
        return false;
    }
}
