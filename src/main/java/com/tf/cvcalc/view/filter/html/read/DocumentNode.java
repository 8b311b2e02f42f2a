/*
 * Root of the parsed HTML tree: it holds the top-level nodes and lays them out top to bottom to
 * work out the cell range the whole document covers. getRange computes that range on its first
 * call and caches it. getSpan returns only the cached value, so it stays null until getRange has
 * run; HtmlReader.render calls getRange for exactly that case.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;

public class DocumentNode implements Node2, RangeProvider {

	private CellRange range;
	
	private ChildList children;
	private short styleId;

	public DocumentNode() {
		this.children = new ChildList();
	}
	
	public Node2 getParent() {
		return null;
	}
	
	public ChildList getChildren() {
		return children;
	}
	
	public Node2 getPrevious() {
		return this;
	}
	
	public Node2 getNext() {
		return this;
	}
	
	public Node2 getFirstChild() {
		return children.size() == 0 ? null : children.get(0);
	}
	
	public Node2 getLastChild() {
		return children.size() == 0 ? null : children.get(children.size() - 1);
	}
	
	public boolean addChild(Node2 node) {
		return children.add(node);
	}
	
	public String toString() {
        return "[document]";
    }

	/**
	 * The range is computed once; later calls return the cached value whatever row and col are
	 * passed. Example: starting at (0,0), a LineNode of height 2 moves row to 2, and a table whose
	 * range ends at row 5 then moves row to 6 and col back to the document's first column.
	 */
	public CellRange getRange(int row, int col) {
		if (range!=null) {
			return this.range;
		}
		
		range = new CellRange(row, col, row, col);
		
		boolean isAfterTD = false;
		
		ChildList children = getChildren();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				Node2 child = children.get(i);
				
				// 문단사이에 줄바꿈 추가
				if (child instanceof ListNode) {
					// A list that follows a cell node gets one blank row before it, and the range
					// grows to include that row; HtmlReader.render adds the same row so the two
					// stay in step.
					if(isAfterTD) {
						row++;
						range.setLastRow(row);
					}
				}
				
				if (child instanceof LineNode) {
					row += ((LineNode)child).getLineHeight();
				} else if (child instanceof RangeProvider) {
					if (child instanceof CellNode){ 
						isAfterTD = true;
					} else if (child instanceof TableLayout 
							|| child instanceof ListNode) {
						isAfterTD = false;
					}

					CellRange nodeRange = ((RangeProvider)child).getRange(row, col);
					if (nodeRange != null) {
						range.union(nodeRange);
						// The next child starts one row below this child's range, at the
						// document's first column.
						row = nodeRange.getLastRow() + 1;
						col = range.getFirstColumn();
					}
				}
			}
		}
		
		return range;
	}
	
	/**
	 * Returns the child at the index, or null when there is none.
	 */
	public Node2 getChild(short index) {
		ChildList children = getChildren();
		// Negative or too-large indexes give null instead of an exception.
		return (children != null && index >= 0 && index < children.size()) ? children.get(index) : null;
	}

	public CellRange getSpan() {
		return range;
	}
	
	public short getStyleId() {
		return this.styleId;
	}
	
	public void setStyleId(short styleId) {
		this.styleId = styleId;
	}
}
