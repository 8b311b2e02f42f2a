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
        // Only an inline tag context may be a child of this tag; any other kind is rejected.
        if (tagContext.getKind() == KIND_INLINE) {
            return true;
        }
        return false;
    }
}
