package com.tf.cvcalc.view.filter.html.read;

import java.util.ArrayList;
import java.util.List;

import com.tf.cvcalc.doc.CellRange;

/**
 * Table node whose range covers all its rows, placed below the cells collected from its rows.
 */
public class TableLayout extends ContentNode implements RangeProvider {

    /** The range enclosed by this layout */
    private CellRange range = null;

    /** Cells in the table */
    private List cells;

    /** Style index registered for the table element */
    private short elementStyleIndex;

    /** The table's own style index, built from style index 0 with its border and style */
    private short tableStyleIndex;

    public TableLayout(Node2 parent, short elementStyle, short tableStyle){
        super(parent);
        elementStyleIndex = elementStyle;
        tableStyleIndex = tableStyle;
    }

    /**
     * @see RangeProvider#getSpan
     */
    public CellRange getSpan(){
        return range;
    }

    /**
     * Get the next free column in a row
     * @param row TableRow where to find free location
     * @param startRow First row in range
     * @param startCol First column in range
     * @return Column after last occupied position in the row
     */
    public int nextFreeColumn(TableRow row, int startRow, int startCol){
        // A table with no rows keeps the requested start column.
        if(children == null){
            return startCol;
        }
        // Only rows before the given one are scanned; if the row is not a child, indexOf gives -1
        // and nothing is scanned.
        int searchTo = children.indexOf(row);
        for(int ii = searchTo - 1; ii >= 0; ii--){
            Node2 searchRow = children.get(ii);
            // Hidden rows are skipped, so their cells never push the start column right.
            if((searchRow instanceof TableRow) && (((TableRow)searchRow).isHidden() != true)){
                ChildList searchCells = searchRow.getChildren();
                if(searchCells != null){

                    // All cells in this row, find the right-last one
                    for(int jj = 0; jj < searchCells.size(); jj++){
                        Node2 searchCell = searchCells.get(jj);
                        // Plain CellNode children are left out; only other range providers can
                        // occupy spreadsheet positions here.
                        if((searchCell instanceof RangeProvider) &&
                            !(searchCell instanceof CellNode)){

                            // We found a provider
                            RangeProvider provider = (RangeProvider)searchCell;
                            CellRange providerRange = provider.getSpan();

                            // Is this provider's range in the location we're looking for?
                            if(providerRange.contains(startRow, startCol)){

                                // Yes, so add its size to startCol
                                startCol = providerRange.getLastCol() + 1;
                            }
                        }
                    }
                }
            }
        }
        return startCol;
    }

    /**
     * @see RangeProvider#getRange
     */
    public CellRange getRange(int startRow, int startCol){
        // The range is computed once and cached; later calls ignore their arguments.
        if(range == null){

            // Keep start column, to reset it
            int saveCol = startCol;

            // Initialise the range
            cells = new ArrayList(3);
            // A table with no rows has no children and collects no cells.
            if(children != null){
                collectCells(children, cells);
            }
            // Table rows start below one row per collected cell, e.g. start row 2 with 3 cells
            // gives base row 5.
            int baseRow = startRow + cells.size();
            range = new CellRange(baseRow, startCol, baseRow, startCol);

            // Scan all rows, get their range
            if(children != null){
                for(int ii = 0; ii < children.size(); ii++){
                    Node2 row = children.get(ii);
                    if(row instanceof TableRow){
                        TableRow tableRow = (TableRow)row;
                        CellRange rowRange = tableRow.getRange(baseRow, startCol);
                        if(rowRange != null){
                            range.include(rowRange);

                            // Prepare start row for next row
                            if(tableRow.getRowSpan() > 0){
                                baseRow += tableRow.getRowSpan() - 1;
                            }
                            if(tableRow.getExtraHeight() > 0){
                                baseRow += tableRow.getExtraHeight();
                            }
                            baseRow++;

                            // Reset columns
                            startCol = saveCol;
                        }
                    }
                }
            }
        }

        // Return computed range
        return range;
    }

    /**
     * Convert to string
     * @return Information about this table
     */
    public String toString(){
        return "[table]";
    }

    /**
     * Get cells in this table
     * @param children Collection of children
     * @param grandkids List to which the cells are added
     */
    private void collectCells(ChildList children, List grandkids){
        // Collects direct cells and cells one level down inside rows; deeper nesting is not
        // searched.
        for(int ii = 0; ii < children.size(); ii++){

            // Look at each child in turn
            Node2 child = children.get(ii);

            // Is it a cell?
            if(child instanceof CellNode){
                grandkids.add(child);

                // Is it a row?
            } else if(child instanceof TableRow){

                // List the kids of the row
                ChildList rowKids = child.getChildren();
                if(rowKids != null){
                    for(int jj = 0; jj < rowKids.size(); jj++){
                        Node2 cellOrNot = rowKids.get(jj);

                        // Is this a cell?
                        if(cellOrNot instanceof CellNode){
                            grandkids.add(cellOrNot);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get cells in the layout.
     * @return List of cells in table
     */
    public List getCells(){
        return cells;
    }

    /**
     * Get the style index registered for the table element
     * @return Element style index
     */
    public short getElementStyleIndex(){
        return elementStyleIndex;
    }
    
    /**
     * Get the table's own style index
     * @return Table style index
     */
    public short getTableStyleIndex(){
        return tableStyleIndex;
    }
}
