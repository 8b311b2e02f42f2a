package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * Filter for &lt;S&gt; tags.
 */
@SuppressWarnings("rawtypes")
public class StrikeFilter extends InlineHandler {

    public StrikeFilter(HtmlReadState state) {
        super(state);
    }

    @Override
    public String getTagName() {
        return "s";
    }

    @Override
    protected void onStyleAttributes(List attributes, StyleProperties styles) {
        // Strike-through is set on the paragraph callback and does not depend on the attributes or
        // styles of the tag.
        state.getParagraphCallback().setStrike(true);
    }

    public boolean acceptsChild(TagContext tagContext) {
        // Only a tag context of kind 2 may contain this tag.
        if (tagContext.getKind() == 2)
            return true;
        return false;
    }

}
