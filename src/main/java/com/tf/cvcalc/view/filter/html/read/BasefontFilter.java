/*
 * Handler for the basefont element, which changes the base font size in the shared read state. It
 * takes no text and accepts no children, so content after it is attached to an ancestor.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * Applies the size attribute as the base font size. An unparsable size is ignored.
 */
public class BasefontFilter extends TagFilter implements
    com.tf.common.filter.FilterComponent {
    public BasefontFilter(HtmlReadState state) {
        super(state);
    }

    public void startElement(String name, List attributes) {
        // The element is pushed and its style registered first, so the new base size does not
        // affect its own registered style.
        super.startElement(name, attributes);

        String attr;
        attr = HtmlUtils.findAttributeValue(attributes, "size");
        if (attr != null) {
            try {
                // Relative values such as "-1" parse as plain negative integers and are passed on
                // unchanged.
                state.setBaseFontSize(Integer.parseInt(attr));
            } catch (Exception e) {

            }
        }
    }

    public boolean allowsText() {
        return false;
    }

    public String getTagName() {
        return "basefont";
    }

    public boolean acceptsChild(TagContext ctx) {
        return false;
    }
}
