package com.tf.cvcalc.view.filter.html.read;

/**
 * Filter for &lt;SPAN&gt; tags.
 */
public class SpanFilter extends InlineHandler {

    public SpanFilter(HtmlReadState state) {
        super(state);
    }

    @Override
    public String getTagName() {
        return "span";
    }

    public boolean acceptsChild(TagContext tagContext) {
        // Only an inline tag context may be a child of a span; any other kind is rejected.
        if (tagContext.getKind() == KIND_INLINE) {
            return true;
        }
        return false;
    }
}
