package com.tf.cvcalc.view.filter.html.read;

/**
 * Heading filter with a 14 point text size.
 * 
 * @see HeadingHandler
 */
public class Heading3Filter extends HeadingHandler {

    public Heading3Filter(HtmlReadState state) {
        super(state);
    }

    /**
     * @see HeadingHandler#getTextSize()
     */
    @Override
    protected float getTextSize() {
        // The value is in points and replaces the size from the base handler for every level-three
        // heading.
        return 14F;
    }
}
