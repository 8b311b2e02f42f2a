/*
 * Handles the h1 tag as a block element that accepts only inline children and sets the paragraph
 * font size to getTextSize, 24, when its style attributes are read.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class HeadingHandler extends BlockFilter {

    public HeadingHandler(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "h1";
    }

    /**
     * A pending cell is emitted before the base start handling, and endElement emits again before
     * closing through HtmlUtils.closeHeading.
     */
    public void startElement(String elementName, List attributes) {
        this.emitCell();
        super.startElement(elementName, attributes);
    }

    public void endElement(String elementName) {
        this.emitCell();
        closeSiblings();
    }

    /**
     * The heading's text size goes into the style registered for its text.
     */
    protected void onStyleAttributes(List attributes, StyleProperties style) {
        state.getParagraphCallback().setFontSize(getTextSize());
    }

    protected float getTextSize() {
        return 24.0f;
    }

    protected void closeSiblings() {
        HtmlUtils.closeHeading(state.getElementPosition(), this);
    }

    public boolean acceptsChild(TagContext context) {
        return (context.getKind() == KIND_INLINE)
                ? true
                : false;
    }
}
