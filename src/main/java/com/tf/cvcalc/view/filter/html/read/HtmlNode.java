/*
 * Holds one element of the tree built while reading HTML: its tag handler, attribute list, parent
 * link, ordered children and a closed flag that handlers set while closing siblings. A null tag
 * marks the root, which never reports itself closed, while empty elements always report closed
 * whatever the flag says. The child list is created on the first add or insert and dropped by
 * clearChildren, so getChildren can return null.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.LinkedList;
import java.util.List;

/**
 * Tracks an HTML element and its children while reading the document.
 */
public class HtmlNode {
	private TagContext tag;
	private short styleIndex;
	private List attributes;
	private HtmlNode parent;
	private LinkedList children;
	private boolean closed;

	/**
	 * The style index starts at 0 until setStyleIndex is called, and children is created lazily
	 * by addChild.
	 */
	public HtmlNode(HtmlNode parent, TagContext tag, List attributes) {
		this.parent = parent;
		this.tag = tag;
		this.attributes = attributes;
	}

	public TagContext getTag() {
		return tag;
	}

	public List getAttributes() {
		return attributes;
	}

	public void insertChild(int pos, HtmlNode node) {
		if (children == null) {
			children = new LinkedList();
		}
		// A pos past the end appends.
		if (pos >= children.size()) {
			children.add(node);
		} else {
			children.add(pos, node);
		}
	}

	public int getChildCount() {
		return children == null ? 0 : children.size();
	}

	public int indexOfChild(HtmlNode node) {
		return children == null ? -1 : children.indexOf(node);
	}

	public void addChild(HtmlNode node) {
		if (children == null) {
			children = new LinkedList();
		}

		children.add(node);
	}

	public HtmlNode getParent() {
		return parent;
	}

	public void setParent(HtmlNode parent) {
		this.parent = parent;
	}

	public LinkedList getChildren() {
		return children;
	}

	public HtmlNode getChild(int pos) {
		// Returns null when there are no children or when pos is at or past the end.
		return ((children == null) || (pos >= children.size())) ? null : (HtmlNode) children.get(pos);
	}

	public void removeChild(HtmlNode node) {
		if (children != null) {
			children.remove(node);
		}
	}

	public void clearChildren() {
		children = null;
	}

	public String toString() {
		return "[" + (tag == null ? "[ROOT]" : tag.getTagName()) + "] :: " + styleIndex + ", " + isClosed();
	}

	public boolean isClosed() {
		if (tag == null) {
			return false;
		} else if (tag.isEmptyElement()) {
			return true;
		}

		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public short getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(short styleIndex) {
		this.styleIndex = styleIndex;
	}
}
