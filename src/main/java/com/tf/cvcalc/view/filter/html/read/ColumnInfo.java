/*
 * Leaf node that records one table column's width, span count, custom-width flag and style index.
 * It reports no children or siblings and refuses any child added to it.
 */
package com.tf.cvcalc.view.filter.html.read;

public class ColumnInfo implements Node2 {

	private Node2 parent;
	private int width;
	private int spanCount;
	private boolean customWidth;
	private short styleIndex;
	

    /**
     * Note the argument order: styleIndex comes before width and spanCount, unlike the field
     * order.
     */
    public ColumnInfo(Node2 parent, short styleIndex, int width, int spanCount, boolean customWidth) {
    	this.parent = parent;
    	this.width = width;
    	this.spanCount = spanCount;
    	this.customWidth = customWidth;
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

    /**
     * Always returns false, because a column is a leaf and never takes children.
     */
    public boolean addChild(Node2 node) {
        return false;
    }

    public int getSpanCount() {
    	return spanCount;
    }

    public int getWidth() {
    	return width;
    }
    
    @Override
    public String toString() {
    	// For example, width 64, span 2 and no custom width give "[col] :: 64, 2, false".
    	return "[col] :: " + width + ", " + spanCount + ", " + customWidth;
    }
 
    public boolean isCustomWidth() {
		return customWidth;
	}

	public short getStyleIndex() {
		return styleIndex;
	}
}
