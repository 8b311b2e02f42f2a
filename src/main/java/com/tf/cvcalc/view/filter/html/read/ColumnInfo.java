package com.tf.cvcalc.view.filter.html.read;

public class ColumnInfo implements Node2 {

	private Node2 parent;
	private int firstColumn;
	private int lastColumn;
	private boolean collapsed;
	private short styleIndex;
	

    public ColumnInfo(Node2 parent, short styleIndex, int firstCol, int lastCol, boolean collapsed) {
    	this.parent = parent;
    	this.firstColumn = firstCol;
    	this.lastColumn = lastCol;
    	this.collapsed = collapsed;
    	this.styleIndex = styleIndex;
    }

    public Node2 getParent() {
        return parent;
    }

    public ChildList getChildren() {
        return null;
    }

    public Node2 getPrevious() {
        return null;
    }

    public Node2 getNext() {
        return null;
    }

    public Node2 getFirstChild() {
    	return null;
    }

    public Node2 getLastChild() {
    	return null;
    }

    public boolean addChild(Node2 node) {
        return false;
    }

    public int getLastColumn() {
    	return lastColumn;
    }

    public int getFirstColumn() {
    	return firstColumn;
    }
    
    @Override
    public String toString() {
    	return "[col] :: " + firstColumn + ", " + lastColumn + ", " + collapsed;
    }
 
    public boolean isCollapsed() {
		return collapsed;
	}

	public short getStyleIndex() {
		return styleIndex;
	}
}
