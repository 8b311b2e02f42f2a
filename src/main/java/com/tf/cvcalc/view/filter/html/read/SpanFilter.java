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
        // Only a tag context of kind 2 may contain a span; any other kind rejects it.
        if (tagContext.getKind() == 2) {
            return true;
        }
        return false;
    }
}
