/*
 * Contract for content nodes that occupy cells. getRange lays the node out from a starting row and
 * column; getSpan returns the range already computed.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

public interface RangeProvider {
    public CellRange getRange(int row, int col);
    public CellRange getSpan();
}
