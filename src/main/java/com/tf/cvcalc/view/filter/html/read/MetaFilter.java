/*
 * Handler for the meta element, used to detect the document kind. While styling, it records kind 2
 * for the frameset marker name and kind 1 for a ProgId whose content is Excel.Sheet. It is empty,
 * takes no text and accepts no children.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class MetaFilter extends TagFilter {
    public MetaFilter(HtmlReadState state) {
        super(state);
    }

    public boolean allowsText() {
        return false;
    }

    public String getTagName() {
        return "meta";
    }

    public boolean isEmptyElement() {
        return true;
    }

    public boolean acceptsChild(TagContext ctx) {
        return false;
    }

    protected void onStyleAttributes(List attributes, StyleProperties style) {
        String name = HtmlUtils.findAttributeValue(attributes, "name");
        // Names and content match case-insensitively. A meta with no name attribute changes
        // nothing.
        if (name != null) {
            if (name.equalsIgnoreCase("Excel Workbook Frameset")) {
                // The frameset marker, document kind 2, takes priority. A later ProgId tag does not
                // override it.
                state.setDocumentKind(2);
            } else if (name.equalsIgnoreCase("ProgId")
                && (state.getDocumentKind() != 2)) {
                String content = HtmlUtils.findAttributeValue(attributes, "content");

                // Any other ProgId content leaves the recorded kind as it was.
                if (content != null && content.equalsIgnoreCase("Excel.Sheet")) {
                    state.setDocumentKind(1);
                }
            }
        }
    }
}
