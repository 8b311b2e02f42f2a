/*
 * Node that records a vertical gap of lineHeight rows. List range calculations add its height to
 * the running row.
 */
package com.tf.cvcalc.view.filter.html.read;

public class LineNode extends ContentNode {
    private int lineHeight;

    public LineNode(Node2 parent, int lineHeight) {
        super(parent);
        this.lineHeight = lineHeight;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public String toString() {
        return "[line] :: " + lineHeight;
    }
}
