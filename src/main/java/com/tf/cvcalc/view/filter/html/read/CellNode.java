/*
 * Leaf node that holds one cell's text, style index and format runs, created when gathered text is
 * flushed. It covers one row and one column, and that range is fixed by the first getRange call.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

public class CellNode extends ContentNode implements RangeProvider {
    /**
     * This is null until getRange is first called, so getSpan returns null before then.
     */
    CellRange span;
    short styleIndex;
    String text;
    com.tf.cvcalc.base.text.TextRun[] fonts;

    public CellNode(Node2 parent, short styleIndex, String text,
                    com.tf.cvcalc.base.text.TextRun[] fonts) {
        super(parent);
        this.styleIndex = styleIndex;
        this.text = text;
        this.fonts = fonts;
    }

    public String toString() {
        return "[cell] :: " + text + ", " + styleIndex;
    }

    public short getStyleIndex() {
        return styleIndex;
    }

    public com.tf.cvcalc.base.text.TextRun[] getFormatRuns() {
        return fonts;
    }

    public String getText() {
        return text;
    }

    /**
     * The first call's coordinates win. For example, getRange(3,0) followed by getRange(5,2)
     * returns row 3, column 0 both times.
     */
    public CellRange getRange(int row, int col) {
        if (span == null) {
            span = new CellRange(row, col, row, col);
        }

        return span;
    }

    public CellRange getSpan() {
        return span;
    }
}
