/*
 * Content node for one list item, tagged with a list tag name ("ul" by default). Its range stacks
 * its children downward from the given row: line nodes add their height, range providers add their
 * row count, and a nested list inside a definition list adds one extra row.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

public class ListItemNode extends ContentNode implements RangeProvider {
    private String tagName;
    private CellRange span;

    public ListItemNode(Node2 parent) {
        super(parent);
        tagName = "ul";
    }

    public ListItemNode(Node2 parent, String tagName) {
        super(parent);
        this.tagName = tagName;
    }

    public String toString() {
        return "[list item] :: " + tagName;
    }

    public CellRange getSpan() {
        return span;
    }

    public CellRange getRange(int row, int column) {
        // Computed only once. If an item has no children, or its children yield no range, it
        // returns null and is recomputed on every call.
        if (span == null && children != null) {
            boolean hasContent = false;
            CellRange ret = new CellRange(row, column, row, column);

            for (int i=0; i<children.size(); i++) {
                Node2 child = children.get(i);

                if (child instanceof LineNode) {
                    // Example: starting at row 4, a line of height 2 moves the running row to 6
                    // and extends the last row to 6.
                    row += ((LineNode)child).getLineHeight();
                    ret.setLastRow(row);
                } else if (child instanceof RangeProvider) {
                    // Each child is asked at the current running row, so children stack. A child
                    // spanning 3 rows from row 6 starts the next child at row 9.
                    CellRange e = ((RangeProvider)child).getRange(row, column);
                    if (e != null) {
                        hasContent = true;
                        row += e.getRowCount();
                        ret.union(e);
                    }

                    // This check comes after getRange, because the nested list sets its
                    // definition-list flag only while computing its range.
                    if (child instanceof ListNode &&
                        ((ListNode)child).isInDefinitionList()) {
                        row++;
                        ret.setLastRow(row);
                    }
                }
            }

            // Gaps from line nodes alone do not count as content.
            if (hasContent) {
                span = ret;
            }
        }

        return span;
    }

    public String getTagName() {
        return tagName;
    }
}
