/*
 * Base for block-kind handlers. Text gathered so far is flushed into a cell node before the
 * element opens, and again after trailing spaces are cut when it closes, so every block boundary
 * ends the current cell.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public abstract class BlockFilter extends TagFilter {
    public BlockFilter(HtmlReadState state) {
        super(state);
    }

    public int getKind() {
        return KIND_BLOCK;
    }

    public void startElement(String name, List attributes) {
        emitCell();
        super.startElement(name, attributes);
    }

    public void endElement(String name) {
        // Trimming has to come before emitCell, because the cell takes the buffer text exactly as
        // it stands.
        stripTrailingSpaces();
        emitCell();
        super.endElement(name);
    }
}
