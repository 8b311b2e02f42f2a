package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.doc.CellRange;

/**
 * Filter for &lt;TD&gt; tags; it builds the table cells.
 */
@SuppressWarnings("rawtypes")
public class TdFilter extends TagFilter {

    public TdFilter(HtmlReadState state) {
        super(state);
    }

    @Override
    public String getTagName() {
        return "td";
    }

    /**
     * Here state is filled with the attributes and styles found on the td tag.
     */
    @Override
    protected void onStyleAttributes(List attributes, StyleProperties styles) {
        // Width and height fall back to -1 when absent or not a valid short, so a value such as
        // "100%" or "40000" gives -1 rather than an error.
        String value = HtmlUtils.findAttributeValue(attributes, "width");
        if (value != null) {
            try {
                state.setCellWidth(Short.parseShort(value));
            } catch (Exception ex) {
                state.setCellWidth((short) -1);
            }
        } else {
            state.setCellWidth((short) -1);
        }
        value = HtmlUtils.findAttributeValue(attributes, "height");
        if (value != null) {
            try {
                state.setCellHeight(Short.parseShort(value));
            } catch (Exception ex) {
                state.setCellHeight((short) -1);
            }
        } else {
            state.setCellHeight((short) -1);
        }
        // The rowspan value is stored on the state and defaults to 1; a value that does not parse
        // keeps that default.
        state.setRowSpan(1);

        value = HtmlUtils.findAttributeValue(attributes, "rowspan");
        if (value != null) {
            try {
                state.setRowSpan(Integer.parseInt(value));
            } catch (Exception ex) {
            }
        }

        // The colspan value is stored on the state and defaults to 1; a value that does not parse
        // keeps that default.
        state.setColumnSpan(1);

        value = HtmlUtils.findAttributeValue(attributes, "colspan");
        if (value != null) {
            try {
                state.setColumnSpan(Integer.parseInt(value));
            } catch (Exception ex) {
            }
        }

        // Both flags are reset for every cell so that an mso-ignore value from an earlier cell
        // does not carry over.
        state.setIgnoreRowSpan(false);
        state.setIgnoreColSpan(false);

        if (styles != null) {
            // The style key is passed with its trailing colon; the value is compared without
            // regard to case.
            value = HtmlUtils.findNamedValue(styles, "mso-ignore:");
            if (value != null) {
                if (value.equalsIgnoreCase("COLSPAN-ROWSPAN")) {
                    state.setIgnoreRowSpan(true);
                    state.setIgnoreColSpan(true);
                } else if (value.equalsIgnoreCase("COLSPAN")) {
                    state.setIgnoreColSpan(true);
                } else if (value.equalsIgnoreCase("ROWSPAN")) {
                    state.setIgnoreRowSpan(true);
                }
            }
        }

    }

    /**
     * Here the cell values are prepared and put on state.
     */
    @Override
    protected void onAttributes(List attributes) {
        CellFormat pf = state.getParagraphWriter().getFormat();
        // A formula takes priority over every other value attribute, and x:num, x:str or x:err
        // only adjust the value type of the format.
        String value = HtmlUtils.findAttributeValue(attributes, "x:fmla");
        if (value != null) {
            value = HtmlUtils.resolveFormula(state, value);
            if (value != null) {
                state.setCellValue(value);
                String range = HtmlUtils.findAttributeValue(attributes, "x:arrayrange");
                if (range != null) {
                    try {
                        CellRange arrayRange = new CellRange();
                        // A range that does not parse leaves the array formula range unchanged, and
                        // the cell is still read as a formula.
                        CellRange.parse(arrayRange, 0, 0, range, false);
                        state.setArrayFormulaRange(arrayRange);
                    } catch (Exception ex) {
                        // No action is required
                    }
                }
                if (HtmlUtils.hasAttribute(attributes, "x:num")) {
                    // Each horizontal alignment (right, left, center) is reset to general (0) only
                    // when it matches the kind of attribute found, so any other alignment already
                    // on the format is kept.
                    if (pf.getAlignment() == 25165824) {
                        pf.setAlignment(0);
                    }
                } else if (HtmlUtils.hasAttribute(attributes, "x:str")) {
                    if (pf.getAlignment() == 8388608) {
                        pf.setAlignment(0);
                    }
                } else if (HtmlUtils.hasAttribute(attributes, "x:err")) {
                    if (pf.getAlignment() == 16777216) {
                        pf.setAlignment(0);
                    }
                }
                // Value type 8 marks a formula cell; 1, 2, 3 and 4 mark a number, text, boolean and
                // error value, and -1 marks a cell with no typed value.
                state.setValueType((short) 8);
            } else {
                // When the formula does not resolve, the cell falls back to its x:num value, and
                // to text when there is none.
                value = HtmlUtils.findAttributeValue(attributes, "x:num");
                if (value != null) {
                    state.setCellValue(value);
                    if (pf.getAlignment() == 25165824) {
                        pf.setAlignment(0);
                    }
                    state.setValueType((short) CellContent.NUMBER);
                } else {
                    state.setValueType((short) CellContent.STRING);
                }
            }
        } else if (HtmlUtils.hasAttribute(attributes, "x:num")) {
            state.setCellValue(HtmlUtils.findAttributeValue(attributes, "x:num"));
            if (pf.getAlignment() == 25165824) {
                pf.setAlignment(0);
            }
            state.setValueType((short) CellContent.NUMBER);
        } else if (HtmlUtils.hasAttribute(attributes, "x:bool")) {
            state.setCellValue(HtmlUtils.findAttributeValue(attributes, "x:bool"));
            if (pf.getAlignment() == 16777216) {
                pf.setAlignment(0);
            }
            state.setValueType((short) CellContent.BOOLEAN);
        } else if (HtmlUtils.hasAttribute(attributes, "x:err")) {
            if (pf.getAlignment() == 16777216) {
                pf.setAlignment(0);
            }
            state.setValueType((short) CellContent.ERROR);
        } else if (HtmlUtils.hasAttribute(attributes, "x:str")) {
            if (pf.getAlignment() == 8388608) {
                pf.setAlignment(0);
            }
            // text is the default
            state.setValueType((short) CellContent.STRING);
        } else {
            state.setValueType((short) -1);
        }
    }

    /**
     * Here the last prepared table cell is emitted if required and the current node is moved back to its row.
     */
    @Override
    public void endElement(String name) {
        // The container is read before super.endElement so that the cell that was open is still
        // known after the element is closed.
        Node2 container = getCurrentList();
        if (container instanceof TableCell) {
            // The pending cell has to be emitted before the element closes, while the cell is
            // still the current node.
            emitCell();
        }
        super.endElement(name);
        if (container instanceof TableCell) {
            // This walks up from the cell to its row, so the next td starts in the same row; it
            // assumes a TableRow ancestor is always present.
            while (!(container instanceof TableRow)) {
                container = container.getParent();
            }
            state.setCurrentNode(container);
        } else {
            // A td outside a table still gets a space, so the text of neighbouring cells does not
            // run together.
            appendSpaceIfNeeded();
        }
    }

    private void appendSpaceIfNeeded() {
        // The whitespace setting is switched on only for this one append and is then restored.
        if (!(state.getText().endsWith(" "))) {
            boolean previous = state.isKeepWhitespace();
            state.setKeepWhitespace(true);
            state.appendText(" ");
            state.setKeepWhitespace(previous);
        }
    }

    /**
     * A new row is created when the current node is a table, so that a cell can start. The cell itself is not created.
     */
    @Override
    protected Node2 getCurrentContainer() {
        // The node is stepped up through a list item, then a list, then a cell, so that text
        // inside a previous cell still leads back to its row.
        Node2 container = state.getCurrentNode();
        if (container instanceof ListItemNode) {
            container = container.getParent();
        }
        if (container instanceof ListNode) {
            container = container.getParent();
        }
        if (container instanceof TableCell) {
            container = container.getParent();
        }
        if (container instanceof TableLayout) {
            TableLayout table = (TableLayout) container;
            // Reaching a bare table creates an implicit row, as a browser does for a td without a
            // tr.
            container = new TableRow(container, table.getElementStyleIndex(), table.getElementStyleIndex(), (short) -1, 1);
            table.addChild(container);
        }
        if (container instanceof TableRow) {
            return container;
        }
        // A null result tells startElement that the td is not in a table; the tag is then treated
        // as a text separator.
        return null;
    }

    /**
     * applies the default style
     */
    @Override
    protected void applyElementStyle(HtmlNode htmlNode, List styles) {
        // This may create a row as a side effect, the same as startElement does.
        Node2 container = getCurrentContainer();
        if (container instanceof TableRow) {
            TableRow row = (TableRow) container;
            state.getParagraphWriter().applyStyleIndex(row.getRowStyleIndex());
        } else if (container instanceof TableLayout) {
            TableLayout table = (TableLayout) container;
            state.getParagraphWriter().applyStyleIndex(table.getTableStyleIndex());
        }
        super.applyElementStyle(htmlNode, styles);
    }

    /**
     * Emits the prepared cell if required and creates the new cell from the values prepared on state.
     */
    @Override
    public void startElement(String name, List attributes) {
        Node2 container = getCurrentContainer();
        if (container instanceof TableRow) {
            // The previous cell is emitted before super.startElement, which replaces the values
            // prepared on state by onAttributes for the new cell.
            emitCell();
            state.setPendingLineBreak(false); // a pending break from the previous cell does not reach this one
            super.startElement(name, attributes);

            if (container != null) {
                short styleIndex = state.getElementPosition().getStyleIndex();
                short valueType = state.getValueType();
                String cellValue = state.getCellValue();
                CellRange arrayFormulaRange = state.getArrayFormulaRange();

                // Span values are clamped to at least 1, so a zero or negative rowspan or colspan
                // behaves like 1.
                int rowSpan = Math.max(1, state.getRowSpan());
                int colSpan = Math.max(1, state.getColumnSpan());

                boolean ignoreRowSpan = state.isIgnoreRowSpan();
                boolean ignoreColSpan = state.isIgnoreColSpan();
                TableCell cell = new TableCell(container, styleIndex, valueType, cellValue, arrayFormulaRange, rowSpan, colSpan, ignoreRowSpan, ignoreColSpan);
                container.addChild(cell);

                state.setCurrentNode(cell);
            }
        } else {
            appendSpaceIfNeeded();
        }
        // These values are cleared after each td so that values from one cell never reach the next
        // one.
        state.setValueType((short) CellContent.STRING); // the default
        state.setCellValue(null);
        state.setArrayFormulaRange(null);
    }

    @Override
    protected void closeSiblings() {
        HtmlNode position = state.getElementPosition();
        // This climbs the open elements until it finds an open td, which is closed, or an open
        // html, body, table or tr, which becomes the current element.
        while (true) {
            if (!position.isClosed()) {
                if (position.getTag() == this) {
                    state.enterElement(position.getParent());
                    HtmlUtils.closeSubtree(position, true);
                    return;
                }
                if (position.getTag().getKind() != KIND_INLINE) {
                    String name = position.getTag().getTagName();
                    // The names are compared with == and not equals, so a match depends on
                    // getTagName returning these same string instances.
                    if (name == "html" || name == "body" || name == "table" || name == "tr") {
                        state.enterElement(position);
                        return;
                    }
                }
            }
            position = position.getParent();
        }
    }

    public boolean acceptsChild(TagContext tagContext) {
        return true;
    }
}
