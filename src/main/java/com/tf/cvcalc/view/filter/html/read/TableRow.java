package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

/**
 * One table row; its range covers its cells and widens to fit the extra height that overflowing
 * cells report.
 */
public class TableRow extends ContentNode implements RangeProvider {

    /** Style index registered for the tr element */
    private short elementStyleIndex;

    /** The row's own style index, built from the table style with the row attributes */
    private short rowStyleIndex;

    /** Hidden (display:none) row? */
    private boolean hidden;

    /** How tall? */
    private short height;
    private int rowSpan;

    /** How much extra height? */
    private int extraHeight = 0;

    /** The range we cover */
    private CellRange range;

    /** The tallest cell in this row */
    private TableCell tallestCell;

    public TableRow(Node2 parent, short rowElementStyle, short rowStyle, short rowHeight, int rowRowSpan){

        // Initialise base class
        super(parent);

        // Basic initialisation
        elementStyleIndex = rowElementStyle;
        rowStyleIndex = rowStyle;
        height = rowHeight;
        rowSpan = rowRowSpan;
    }

    public TableRow(Node2 parent, short rowElementStyle, short rowStyle, short rowHeight, int rowRowSpan, boolean rowHidden){
        this(parent, rowElementStyle, rowStyle, rowHeight, rowRowSpan);
        hidden = rowHidden;
    }

    public String toString(){
        return "[tr]";
    }

    /**
     * @see RangeProvider#getSpan
     */
    public CellRange getSpan(){
        return range;
    }

    /**
     * @see RangeProvider#getRange
     */
    public CellRange getRange(int startRow, int startCol){
        // Hidden rows never compute a range and return null unless one was set some other way.
        if(hidden != true){
            if(range == null){

                // Get the start column for this row. If there are no cells in it,
                // the range will start
                // one past the end of the right-most(!) occupied cell
                TableLayout layout = (TableLayout)getParent();
                startCol = layout.nextFreeColumn(this, startRow, startCol);

                // Initialise the range
                int endRow = (startRow + rowSpan) - 1;
                range = new CellRange(startRow, startCol, endRow, startCol);
                if((children != null) && (children.size() > 0)){

                    // Keep up the column
                    int currentStartCol = startCol;
                    for(int ii = 0; ii < children.size(); ii++){
                        Node2 child = children.get(ii);

                        // Rows have cells, and cells have stuff enclosed
                        if(child instanceof TableCell){
                            TableCell cell = (TableCell)child;

                            // Scan the row for possible spots
                            int cellStartCol = layout.nextFreeColumn(this, startRow, currentStartCol);

                            // The range is made up of the ranges of all its
                            // kids
                            CellRange cellRange = cell.getRange(startRow, cellStartCol);
                            range.include(cellRange);

                            // Start at next cell in next row
                            currentStartCol = cellRange.getLastCol() + 1;
                        }
                    }
                }
            }

            // Everything else that's not the tallest gets the tallest's extras
            if((tallestCell != null) && (children != null) && (children.size() > 0)){
                for(int ii = 0; ii < children.size(); ii++){
                    Node2 child = children.get(ii);
                    if((child instanceof TableCell) && (child != tallestCell)){
                        TableCell cell = (TableCell)child;
                        CellRange cellSpan = cell.getSpan();
                        // E.g. start row 4, extra height 1 and rowSpan 2 gives last row 6.
                        int cellLastRow = (cellSpan.getFirstRow() + this.extraHeight) + cell.getRowSpan() - 1;
                        cellSpan.setLastRow(cellLastRow);
                        range.include(cellSpan);
                    }
                }
            }
        }

        // Our range
        return range;
    }

    /**
     * Enforce row size as function of cell height.
     * Remember the cell with the greatest height.
     * @param cell Cell
     * @param newHeight Height
     */
    public void reportCellHeight(TableCell cell, int newHeight){

        // Is this cell taller than ourself?
        if(newHeight > extraHeight){

            // Yes, so it's the new height requester
            tallestCell = cell;
            extraHeight = Math.max(extraHeight, newHeight);
        }
    }

    /**
     * How many rows taller than requested is this row?
     * @return Extra height, in rows
     */
    public int getExtraHeight(){
        return extraHeight;
    }

    /**
     * The style index registered for the tr element
     * @return Element style index
     */
    public short getElementStyleIndex(){
        return this.elementStyleIndex;
    }

    /**
     * The row's own style index, the base style of its cells
     * @return Row style index
     */
    public short getRowStyleIndex(){
        return this.rowStyleIndex;
    }

    /**
     * Is this a hidden (display:none) row, which is not laid out or rendered?
     * @return <code>true</code> if the row is hidden
     */
    public boolean isHidden(){
        return this.hidden;
    }

    /**
     * The height specified for the row
     * @return Height
     */
    public short getHeight(){
        return height;
    }
    
    public int getRowSpan(){
        return this.rowSpan;
    }
}
