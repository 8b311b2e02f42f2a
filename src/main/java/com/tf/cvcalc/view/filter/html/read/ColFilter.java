/*
 * Handler for the col element. Inside a table layout it reads width, span and the mso-width-source
 * style into the shared state while styling, then adds a column-info node built from them to the
 * table. It is an empty element that accepts no children, so the element position never moves onto
 * it.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class ColFilter extends TagFilter {
    public ColFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "col";
    }

    public boolean acceptsChild(TagContext ctx) {
        return false;
    }

    public boolean isEmptyElement() {
        return true;
    }

    /**
     * Each call resets all three state values, so a col with no attributes inherits nothing from
     * an earlier col.
     */
    protected void onStyleAttributes(List attributes, StyleProperties style) {
        String attr;
        attr = HtmlUtils.findAttributeValue(attributes, "width");
        if (attr != null) {
            try {
                // Width must parse as a short. Values like "100px" or "70000" fail and give width
                // 0.
                state.setCellWidth(Short.parseShort(attr));
            } catch (Exception e) {
                state.setCellWidth((short) 0);
            }
        } else {
            state.setCellWidth((short) 0);
        }

        attr = HtmlUtils.findAttributeValue(attributes, "span");
        if (attr != null) {
            try {
                // A missing or non-integer span counts as one column.
                state.setColumnCount(Integer.parseInt(attr));
            } catch (Exception e) {
                state.setColumnCount(1);
            }
        } else {
            state.setColumnCount(1);
        }

        // Only "userset", in any letter case, marks the width as custom. Any other value, or no
        // value, clears the flag.
        attr = HtmlUtils.findNamedValue(style, "mso-width-source:");
        if (attr != null && attr.equalsIgnoreCase("userset")) {
            state.setCustomWidth(true);
        } else {
            state.setCustomWidth(false);
        }
    }

    /**
     * Climbs from the current node past at most one list item, list, table cell and table row, in
     * that order, so a col found inside cell content can still reach its table. Any other shape
     * yields null.
     */
    protected Node2 getCurrentContainer() {
        Node2 parent = state.getCurrentNode();

        if (parent instanceof ListItemNode) {
            parent = parent.getParent();
        }

        if (parent instanceof ListNode) {
            parent = parent.getParent();
        }

        if (parent instanceof TableCell) {
            parent = parent.getParent();
        }

        if (parent instanceof TableRow) {
            parent = parent.getParent();
        }

        if (parent instanceof TableLayout) {
            return parent;
        }

        return null;
    }

    public void startElement(String name, List attributes) {
        Node2 node = getCurrentContainer();

        // Outside a table the col is ignored completely: it is not pushed and no style is applied.
        if (node instanceof TableLayout) {
            TableLayout tableNode = (TableLayout) node;

            // Pushing and styling must run first, because they fill in the width, span, custom
            // flag and element style index that the column info reads.
            super.startElement(name, attributes);

            if (tableNode != null) {
                tableNode.addChild(new ColumnInfo(tableNode, state.getElementPosition().getStyleIndex(),
                    state.getCellWidth(), state.getColumnCount(), state.isCustomWidth()));
            }

            // Once the col's style is registered, the table's own element style index is applied
            // to the paragraph writer again.
            state.getParagraphWriter().applyStyleIndex(tableNode.getElementStyleIndex());
        }
    }
}
