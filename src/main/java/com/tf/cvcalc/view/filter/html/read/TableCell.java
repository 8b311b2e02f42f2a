package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

/**
 * Spreadsheet placement of one td or th cell, sized by its content and its row and column spans.
 */
public class TableCell extends ContentNode implements RangeProvider {

    /** Column span ignored (mso-ignore:colspan)? */
    private boolean ignoreColSpan;

    /** Row span ignored (mso-ignore:rowspan)? */
    private boolean ignoreRowSpan;

    /** Cell value text from the x:fmla, x:num or x:bool attribute */
    private String cellValue;

    /** Value type of the cell (see HtmlReader.setValue) */
    private short valueType;

    /** Style index of the cell */
    private short styleIndex;

    /** Row span */
    private int rowSpan;

    /** Col span */
    private int colSpan;

    /** The array formula range from the x:arrayrange attribute */
    private CellRange arrayFormulaRange;

    /** The range in the spreadsheet */
    private CellRange range;

    /** Too high for row? */
    private boolean overflowed;

    /**
     * The ignore-rowspan and ignore-colspan flags stay false with this constructor.
     */
    public TableCell(Node2 parent, short tdStyleIndex, short tdValueType, String tdValue, CellRange tdArrayRange, int tdRowSpan, int tdColSpan){
        super(parent);
        valueType = tdValueType;
        cellValue = tdValue;
        arrayFormulaRange = tdArrayRange;
        rowSpan = tdRowSpan;
        colSpan = tdColSpan;
        styleIndex = tdStyleIndex;
    }

    public TableCell(Node2 parent, short tdStyleIndex, short tdValueType, String tdValue, CellRange tdArrayRange, int tdRowSpan, int tdColSpan, boolean tdIgnoreRowSpan, boolean tdIgnoreColSpan){
        this(parent, tdStyleIndex, tdValueType, tdValue, tdArrayRange, tdRowSpan, tdColSpan);
        ignoreRowSpan = tdIgnoreRowSpan;
        ignoreColSpan = tdIgnoreColSpan;
    }

    public String toString(){
        return "[td] :: " + rowSpan + ", " + colSpan + ", " + cellValue + ", " + styleIndex;
    }

    /**
     * Null until getRange has been called.
     */
    public CellRange getSpan(){
        return range;
    }

    public CellRange getRange(int startRow, int startCol){
        // Computed once; later calls return the cached range whatever their arguments.
        if(range == null){

            // Initialise the range
            range = new CellRange(startRow, startCol, startRow, startCol);

            // Heights..
            if(children != null){
                boolean sawCell = false;
                for(int ii = 0; ii < children.size(); ii++){
                    Node2 node = children.get(ii);

                    // Line node: add its height
                    if(node instanceof LineNode){

                        // Just add height, plus track total range height
                        startRow += ((LineNode)node).getLineHeight();
                        range.setLastRow(startRow);

                        // Content provider
                    } else if(node instanceof RangeProvider){

                        // A list following a cell starts one row further down
                        if(sawCell && (node instanceof ListNode)){
                            startRow++;
                        }

                        // Track whether the last provider was a cell
                        if(node instanceof CellNode){
                            sawCell = true;

                            // Tables and lists reset it
                        } else if((node instanceof TableLayout) || (node instanceof ListNode)){
                            sawCell = false;
                        }

                        // Get the providers range
                        CellRange nodeRange = ((RangeProvider)node).getRange(startRow, startCol);
                        range.include(nodeRange);

                        // Lists get a blank row after them
                        if(node instanceof ListNode){
                            // Lists get one blank row after them, which also counts in the cell's
                            // height.
                            startRow += nodeRange.getRowCount() + 1;
                            range.setLastRow(startRow);
                        } else{
                            startRow += nodeRange.getRowCount();
                        }
                    }
                }
            }

            // Lock into the row span spec'd in HTML doc
            int ourHeight = range.getRowCount();
            // Content taller than the row span flags overflow and reports the extra rows to the
            // row; otherwise the range is stretched to exactly rowSpan rows.
            if(ourHeight > this.rowSpan){

                // Extra rows
                this.overflowed = true;
                // The parent must be a TableRow, or the cast throws.
                TableRow tableRow = (TableRow)this.getParent();
                tableRow.reportCellHeight(this, ourHeight - this.rowSpan);

            } else{

                // Matches us, or we will match the desired size
                range.setLastRow(range.getFirstRow() + this.rowSpan - 1);
            }

            // Content wider than the column span, such as a nested table, overflows as well, so
            // the cell is not merged over it.
            if(range.getColumnCount() > this.colSpan){
                this.overflowed = true;
            }

            // Always apply col span
            range.setLastCol(range.getLastCol() + this.colSpan - 1);
        }

        return range;
    }

    /**
     * Colspan on this cell
     * @return Colspan
     */
    public int getColSpan(){
        return colSpan;
    }

    /**
     * Rowspan on this cell
     * @return Rowspan
     */
    public int getRowSpan(){
        return rowSpan;
    }

    /**
     * Is the column span ignored (mso-ignore:colspan)?
     * @return <code>true</code> if the column span is ignored
     */
    public boolean isIgnoreColSpan(){
        return ignoreColSpan;
    }

    /**
     * Is the row span ignored (mso-ignore:rowspan)?
     * @return <code>true</code> if the row span is ignored
     */
    public boolean isIgnoreRowSpan(){
        return ignoreRowSpan;
    }

    /**
     * Get the style index of the cell
     * @return Style index
     */
    public short getStyleIndex(){
        return styleIndex;
    }

    /**
     * Get the value type of the cell
     * @return Value type
     */
    public short getValueType(){
        return valueType;
    }

    /**
     * Get the array formula range of this cell
     * @return The x:arrayrange range, or null
     */
    public CellRange getArrayFormulaRange(){
        return arrayFormulaRange;
    }

    /**
     * Get the value text of the cell
     * @return Value text
     */
    public String getCellValue(){
        return cellValue;
    }

    /**
     * Did size of content overflow the span we allotted?
     * @return <code>true</code> if this cell is overflowed
     */
    public boolean isOverflowed(){
        return overflowed;
    }

    /**
     * Reset style index.
     * @param newStyleIndex New style index
     */
    public void setStyleIndex(short newStyleIndex){
        styleIndex = newStyleIndex;
    }
}
