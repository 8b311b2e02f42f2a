/*
 * Base handler for one HTML element kind while reading. startElement finds an ancestor that
 * accepts the element, closing block elements it climbs past, attaches a new HtmlNode, moves the
 * element position to it, and then builds and registers the element's style from the stylesheet
 * and the inline style. Text collects in a buffer in the shared state, and emitCell turns that
 * buffer and its pending font runs into a CellNode under the current content node. endElement
 * moves the position back through closeSiblings.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.FormatTable;

abstract public class TagFilter implements TagContext, com.tf.common.filter.FilterComponent {
    /**
     * Holds the element position, text buffer, current style index, writers and parsers used by
     * every step below.
     */
    protected HtmlReadState state;

    public TagFilter(HtmlReadState state) {
        this.state = state;
    }

    /**
     * Flushes the buffered text into one CellNode and returns true. When the buffer is empty it
     * returns false and changes nothing.
     */
    protected boolean emitCell() {
        int textLength = state.getTextLength();
        if (textLength > 0) {
            // A pending line break becomes a one-row LineNode added before the cell, so the break
            // moves the cell down one row.
            if (state.isPendingLineBreak()) {
                Node2 parent = state.getCurrentNode();
                parent.addChild(new LineNode(parent, 1));
                state.setPendingLineBreak(false);
            }

            List fonts = state.getPendingItems();
            // Open blocks are closed only when there are pending font runs and the run start is
            // below the text length.
            if (fonts.size() > 0 && state.getRunStart() < textLength) {
                HtmlUtils.appendTextRun(state);
            }

            Node2 parent = state.getCurrentNode();
            short styleIndex = state.getCurrentStyleIndex();

            // Style 0 is used as it is. A non-zero style with borders is cloned, all its borders
            // are cleared, and the copy is added to the table; the cell gets the copy's index and
            // the stored format is left unchanged.
            if (styleIndex != 0) {
                FormatTable styles = state.getDocument().getFormatTable();
                CellFormat ps = styles.getFormat(styleIndex);
                if (ps.hasBorder()) {
                    ps = (CellFormat) ps.clone();
                    ps
                        .setBorders(
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0);
                    styleIndex = (short) styles.addFormat(ps);
                }
            }

            parent.addChild(
                new CellNode(parent, styleIndex, state.getText(), HtmlUtils.toRunArray(fonts)));
            // Both the text and the run state are cleared, so the next cell starts empty.
            state.clearText();
            state.reset();

            return true;
        }

        return false;
    }

    /**
     * Acts only when the current position was opened by this handler and is still open; otherwise
     * nothing moves.
     */
    protected void closeSiblings() {
        HtmlNode node = state.getElementPosition();

        if (node.getTag() == this && !node.isClosed()) {
            HtmlNode parent = node.getParent();

            // A node without a parent is never closed.
            if (parent == null) {
                return;
            }

            node.setClosed(true);

            // The position moves to the nearest earlier sibling that is still open, searching
            // backwards. Siblings [A closed, B open, this] move it to B. If no earlier sibling is
            // open, or this is the first child, it moves to the parent.
            int index = parent.indexOfChild(node);
            if (index > 0) {
                boolean found = false;

                for (int i = index - 1; i >= 0; i--) {
                    HtmlNode child = parent.getChild(i);
                    if (!child.isClosed()) {
                        found = true;
                        state.enterElement(child);
                        break;
                    }
                }

                if (!found) {
                    state.enterElement(parent);
                }
            } else {
                state.enterElement(node.getParent());
            }
        }
    }

    protected void onAttributes(List attributes) {
    }

    protected void onStyleAttributes(List attributes, StyleProperties style) {
    }

    /**
     * Chooses one stylesheet key by precedence: the id as "#id", else the class as ".class", else
     * the tag name. For example, id="t" with class="c" gives "#t", so class rules are not looked
     * up when an id is present.
     */
    protected String selectorKey(List attributes) {
        String attr = HtmlUtils.findAttributeValue(attributes, "id");
        if (attr != null) {
            return '#' + attr;
        }

        attr = HtmlUtils.findAttributeValue(attributes, "class");
        if (attr != null) {
            return '.' + attr;
        }

        return getTagName();
    }

    protected short getStyleIndex() {
        return state.getCurrentStyleIndex();
    }

    /**
     * The sheet rule for the selector is merged with the inline style attribute, whose own
     * properties win. The registered style index becomes the current one and the node's.
     */
    protected void applyElementStyle(HtmlNode node, List attributes) {
        onAttributes(attributes);

        StyleProperties style = null;

        // Never null here, since getTagName supplies the fallback for every handler shown.
        String k = selectorKey(attributes);
        if (k != null) {
            style = state.getStylesheetParser().getStyleForSelector(k);
        }

        String pattern = HtmlUtils.findAttributeValue(attributes, "style");
        if (pattern != null) {
            AttributeList al = state.getAttributeParser().parseAttributes(pattern);
            // If the inline style parses to null, the sheet style is kept. A null sheet style
            // still becomes the parent of a parsed inline list.
            if (al != null) {
                al.setParent(style);
                style = al;
            }
        }

        // The state's style is replaced even with null, so an unstyled element clears the previous
        // element's style.
        state.setStyle(style);

        if (style != null) {
            state.getParagraphWriter().applyNodeList(style);
        }

        // The hook runs after the writer has the merged style and before registration, so anything
        // it sets is part of the registered style.
        onStyleAttributes(attributes, style);

        short styleIndex = state.getParagraphWriter().registerStyle();
        state.setCurrentStyleIndex(styleIndex);

        node.setStyleIndex(styleIndex);
    }

    /**
     * The push must come first, because applyElementStyle stores the style index on the node it
     * returns.
     */
    public void startElement(String name, List attributes) {
        HtmlNode node = pushElement(attributes);
        applyElementStyle(node, attributes);
    }

    /**
     * Climbs from the current position until an ancestor's handler accepts this one; a node with
     * no handler accepts anything. For example, a block opened inside an address climbs once, and
     * since both are block kind the address is closed and the block joins its parent.
     */
    protected HtmlNode pushElement(List attributes) {
        HtmlNode previous = state.getElementPosition();
        HtmlNode parent = previous;
        boolean rehomed = false;

        while (parent.getTag() != null && !parent.getTag().acceptsChild(this)) {
            rehomed = true;
            previous = parent;
            parent = parent.getParent();

            // Only block elements close the block ancestors they climb past; inline ancestors are
            // left open.
            if (this.getKind() == TagContext.KIND_BLOCK && previous.getTag() != null) {
                if (previous.getTag().getKind() == TagContext.KIND_BLOCK) {
                    previous.setClosed(true);
                }
            }
        }

        HtmlNode child = new HtmlNode(parent, this, attributes);
        String previousName = null;

        if (previous.getTag() != null) {
            previousName = previous.getTag().getTagName();
        }

        // After climbing out of a table, tr, ul, ol or dd, the new node is inserted just before
        // the node it climbed out of, and the position does not move to it.
        if (rehomed && isListContainer(previousName)) {
            parent.insertChild(parent.indexOfChild(previous), child);
        } else {
            parent.addChild(child);
            // Empty elements such as col and meta are attached without becoming the position, so
            // later siblings do not nest inside them.
            if (!this.isEmptyElement()) {
                state.setElementPosition(child);
            }
        }

        return child;
    }

    private boolean isListContainer(String name) {
        return name == "table" || name == "tr" || name == "ul" || name == "ol" || name == "dd";
    }

    /**
     * Text goes into the shared buffer, not into a node; it becomes a cell only when emitCell
     * runs.
     */
    public void addText(String text) {
        if (getKind() == TagContext.KIND_BLOCK) {
            trimLeadingWhitespace(text);
        }

        state.appendText(text);
    }

    /**
     * Strips leading spaces only when text is already buffered, so the first text of a cell keeps
     * them. When the space count is exactly one less than the length, as in "   a", the text is
     * returned whole; "  ab" becomes "ab".
     */
    private String trimLeadingWhitespace(String text) {
        if (state.getTextLength() > 0) {
            int x = HtmlUtils.countLeadingSpaces(text);
            if (x > 0) {
                if (x == text.length() - 1) {
                    return text;
                }

                if (x > 0) {
                    text = text.substring(x);
                }
            }
        }

        return text;
    }

    /**
     * The base handler only moves the position; BlockFilter flushes text before calling this.
     */
    public void endElement(String name) {
        closeSiblings();
    }

    /**
     * Cuts the text at the trailing-space index unless there is no trailing space.
     * For "ab  " with index 2, the text becomes "ab".
     */
    protected void stripTrailingSpaces() {
        String str = state.getText();
        if (str != null) {
            int index = HtmlUtils.lastNonSpaceIndex(str) + 1;
            if (index > -1) {
                if (index < str.length()) {
                    str = str.substring(0, index);
                    state.setText(str);
                }
            }
        }
    }

    public void onDeclaration(String decl) {
    }

    /**
     * Comment text is passed to processText, so subclasses that need comment bodies override only
     * that method.
     */
    public void onComment(String comment) {
        processText(comment);
    }

    /**
     * Receives the text of a comment inside this element (style and script bodies, data islands).
     */
    public void processText(String text) {
    }

    public int getKind() {
        return TagContext.KIND_OTHER;
    }

    public boolean allowsText() {
        return true;
    }

    public boolean isEmptyElement() {
        return false;
    }

    /**
     * Subclasses override this to find an enclosing container, as ColFilter does to reach its
     * table.
     */
    protected Node2 getCurrentContainer() {
        return state.getCurrentNode();
    }

    protected Node2 getCurrentList() {
        return state.getCurrentNode();
    }
}
