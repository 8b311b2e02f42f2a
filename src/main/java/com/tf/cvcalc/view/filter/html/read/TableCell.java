package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

/**
 * Spreadsheet placement of one td or th cell, sized by its content and its row and column spans.
 */
public class TableCell extends ContentNode implements RangeProvider {

    /** (T)h heading cell? */
    private boolean header;

    /** No-wrap cell? */
    private boolean noWrap;

    /** Textual content */
    private String text;

    /** Row start position */
    private short row;

    /** Column start position */
    private short column;

    /** Row span */
    private int rowSpan;

    /** Col span */
    private int colSpan;

    /** The total range spanned by the cell */
    private CellRange spanRange;

    /** The range in the spreadsheet */
    private CellRange range;

    /** Too high for row? */
    private boolean overflowed;

    /**
     * The no-wrap and header flags stay false with this constructor.
     */
    public TableCell(Node2 parent, short tdCol, short tdRow, String tdText, CellRange tdSpan, int tdRowSpan, int tdColSpan){
        super(parent);
        row = tdRow;
        text = tdText;
        spanRange = tdSpan;
        rowSpan = tdRowSpan;
        colSpan = tdColSpan;
        column = tdCol;
    }

    public TableCell(Node2 parent, short tdCol, short tdRow, String tdText, CellRange tdSpan, int tdRowSpan, int tdColSpan, boolean NoWrap, boolean Header){
        this(parent, tdCol, tdRow, tdText, tdSpan, tdRowSpan, tdColSpan);
        noWrap = NoWrap;
        header = Header;
    }

    public String toString(){
        return "[td] :: " + rowSpan + ", " + colSpan + ", " + text + ", " + column;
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
                    Node2 node = (Node2)children.get(ii);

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

            // Lock into spanRange spec'd in HTML doc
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

            // Always apply col spanRange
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
     * Is this an heading (th) or data (td) cell?
     * @return <code>true</code> if this is an heading cell
     */
    public boolean isHeader(){
        return header;
    }

    /**
     * Is this a cell where text can't wrap?
     * @return <code>true</code> if this cell should not wrap
     */
    public boolean isNoWrap(){
        return noWrap;
    }

    /**
     * Get the column position (in table terms)
     * @return Column
     */
    public short getColumn(){
        return column;
    }

    /**
     * Get the row position (in table terms)
     * @return Row
     */
    public short getRow(){
        return row;
    }

    /**
     * Get the total range spanned by this cell
     * @return All columns and rows spanned by the cell
     */
    public CellRange getSpanRange(){
        return spanRange;
    }

    /**
     * Get the textual content of the cell
     * @return Text
     */
    public String getText(){
        return text;
    }

    /**
     * Did size of content overflow the spanRange we allotted?
     * @return <code>true</code> if this cell is overflowed
     */
    public boolean isOverflowed(){
        return overflowed;
    }

    /**
     * Reset column.
     * @param newColumn New column
     */
    public void setColumn(short newColumn){
        column = newColumn;
    }
}
