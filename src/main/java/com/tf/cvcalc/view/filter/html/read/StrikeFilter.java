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
        // Only an inline tag context may be a child of this tag.
        if (tagContext.getKind() == KIND_INLINE)
            return true;
        return false;
    }

}
