package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * Handler for the i element. It is inline and accepts only inline children. Italic is set during
 * styling, after the sheet and inline styles are applied and before the style is registered, so
 * the registered style includes it.
 */
public class ItalicFilter extends InlineHandler {
    public ItalicFilter(HtmlReadState state) {
        super(state);
    }

    protected void onStyleAttributes(List attributes, StyleProperties style) {
        // Every i element sets italic on the paragraph callback.
        state.getParagraphCallback().setItalic(true);
    }

    public String getTagName() {
        return "i";
    }

    public boolean acceptsChild(TagContext ctx) {
        if (ctx.getKind() == KIND_INLINE) {
            return true;
        }

        return false;
    }
}
