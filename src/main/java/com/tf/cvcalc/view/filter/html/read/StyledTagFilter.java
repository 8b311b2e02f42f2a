/*
 * Base for handlers styled by the class attribute plus the inline style attribute. After
 * TagFilter's push and styling, it looks up the class in the stylesheet, layers the parsed inline
 * style over it, applies the result to the paragraph writer and registers a style. Subclasses hook
 * in through onClassAttributes, which runs before the merged style is applied.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public abstract class StyledTagFilter extends TagFilter implements
    com.tf.common.filter.FilterComponent {
    public StyledTagFilter(HtmlReadState state) {
        super(state);
    }

    public void startElement(String name, List attributes) {
        super.startElement(name, attributes);

        state.getCurrentStyleIndex();
        StyleProperties style = null;

        String styleName = HtmlUtils.findAttributeValue(attributes, "class");
        if (styleName != null) {
            // The raw class value is used as the lookup key, without the "." prefix that
            // selectorKey adds.
            style = state
                .getStylesheetParser().getStyleForSelector(styleName);
        }

        // applies the properties defined in style
        String pattern = HtmlUtils.findAttributeValue(attributes, "style");
        if (pattern != null) {
            AttributeList al = state
                .getAttributeParser().parseAttributes(pattern);
            // The class style becomes the parent of the inline list, whose own properties win.
            if (style != null)
                al.setParent(style);

            // Without a class style, the inline list stands on its own.
            style = al;
        }

        onClassAttributes(attributes);

        // With neither attribute, the state's style is left untouched, but a style is still
        // registered.
        if (style != null) {
            state.setStyle(style);
            state.getParagraphWriter().applyNodeList(style);
        }

        // The returned index is not stored, so the current style index stays as the base
        // startElement set it.
        state.getParagraphWriter()
            .registerStyle();
    }

    protected void onInlineAttributes(List attributes) {

    }

    protected void onClassAttributes(List attributes) {

    }
}
