/*
 * Content node for a list, holding its tag name, a numbering style parsed from a list-style-type
 * value, and a cached cell range. Its range stacks children the same way a list item does. A dl
 * nested under a list that has no dl above it is shifted one row down. List items are numbered
 * through indexOfItem.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

public class ListNode extends ContentNode implements RangeProvider {
    /**
     * Numbering styles returned by parseNumberingType; any value it does not recognise maps to
     * NONE.
     */
    public static final int NONE = 0;
    public static final int LOWER_ALPHA = 1;
    public static final int UPPER_ALPHA = 2;
    public static final int LOWER_ROMAN = 3;
    public static final int UPPER_ROMAN = 4;

    private String tagName;
    private int numberingType = NONE;
    /**
     * Set only inside getRange, so it reads false until the range has been computed.
     */
    private boolean inDefinitionList;
    private CellRange span;

    public ListNode(Node2 parent, String tagName) {
        super(parent);
        this.tagName = tagName;
    }

    /**
     * Matching ignores case, so "Lower-Roman" gives LOWER_ROMAN. val must not be null.
     */
    public int parseNumberingType(String val) {
        if (val.equalsIgnoreCase("lower-roman")) {
            return LOWER_ROMAN;
        } else if (val.equalsIgnoreCase("upper-roman")) {
            return UPPER_ROMAN;
        } else if (val.equalsIgnoreCase("lower-alpha")) {
            return LOWER_ALPHA;
        } else if (val.equalsIgnoreCase("upper-alpha")) {
            return UPPER_ALPHA;
        }

        return NONE;
    }

    public ListNode(Node2 parent, String tagName, String listStyleType) {
        this(parent, tagName);
        numberingType = parseNumberingType(listStyleType);
    }

    public String toString() {
        return "[list] :: " + tagName;
    }

    /**
     * Returns the 1-based position among list-item children, skipping other child kinds in the
     * count. For children [line, item A, item B], item B gives 2. An item that is not a child
     * gives -1.
     */
    public int indexOfItem(ListItemNode item) {
        if (children != null) {
            int index = 0;

            for (int i=0; i<children.size(); i++) {
                Node2 node = children.get(i);

                if (node instanceof ListItemNode) {                   
                    index++;
                }
                
                if (node == item) {
                    return index;
                }
            }
        }

        return -1;
    }

    public CellRange getSpan() {
        return span;
    }

    /**
     * Computed once. A list with no children, or no child content, returns null and is recomputed
     * on each call.
     */
    public CellRange getRange(int row, int column) {
        if (span == null && children != null) {
            boolean hasContent = false;

            // Only a dl checks its ancestors, climbing until it reaches a DocumentNode. The flag
            // ends true only when some non-dl list lies above it and no dl lies anywhere above it.
            // A dl inside a ul is flagged; a dl anywhere under another dl is not.
            if (getTagName() == "dl") {
                Node2 parent = getParent();

                while (!(parent instanceof DocumentNode)) {
                    if (parent instanceof ListNode) {
                        inDefinitionList = true;
                        if (((ListNode)parent).getTagName() == "dl") {
                            inDefinitionList = false;
                            break;
                        }
                    }

                    parent = parent.getParent();
                }

                if (inDefinitionList) {
                    // A flagged dl starts one row lower. Called at row 5, it begins at row 6.
                    row++;
                }
            }

            CellRange ret = new CellRange(row, column, row, column);
            
            for (int i=0; i<children.size(); i++) {
                Node2 child = children.get(i);

                if (child instanceof LineNode) {
                    row += ((LineNode)child).getLineHeight();
                    ret.setLastRow(row);
                } else if (child instanceof RangeProvider) {
                    CellRange e = ((RangeProvider)child).getRange(row, column);
                    if (e != null) {
                        hasContent = true;
                        row += e.getRowCount();
                        ret.union(e);
                    }
                }
            }

            // For a flagged dl, the last row is extended to the running row reached after all
            // children.
            if (inDefinitionList) {
                ret.setLastRow(row);
            }

            if (hasContent) {
                span = ret;
            }
        }
        
        return span;
    }

    public String getTagName() {
        return tagName;
    }

    public int getNumberingType() {
        return numberingType;
    }

    public boolean isInDefinitionList() {
        return inDefinitionList;
    }
}
