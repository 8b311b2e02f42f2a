package com.tf.cvcalc.view.filter.html.read;

/**
 * Heading filter with an 18 point text size.
 *
 * @see HeadingHandler
 */
public class Heading2Filter extends HeadingHandler {

    public Heading2Filter(HtmlReadState state) {
        super(state);
    }

    /**
     * @see HeadingHandler#getTextSize()
     */
    @Override
    protected float getTextSize() {
        // The value is in points and replaces the size from the base handler for every level-two
        // heading.
        return 18F;
    }
}
