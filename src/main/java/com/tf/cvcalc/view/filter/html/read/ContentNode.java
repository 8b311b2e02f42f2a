/*
 * Base for the nodes of the content tree built while reading. It keeps the parent given at
 * construction and an ordered child list that is created on the first addChild. No sibling links
 * are kept, so previous and next are always null.
 */
package com.tf.cvcalc.view.filter.html.read;

abstract public class ContentNode implements Node2, com.tf.common.filter.FilterComponent {
    private Node2 parent;
    /**
     * Null until the first child is added, so getChildren can return null.
     */
    protected ChildList children;

    public ContentNode(Node2 parent) {
        this.parent = parent;
    }

    public Node2 getParent() {
        return parent;
    }

    public ChildList getChildren() {
        return children;
    }

    public Node2 getPrevious() {
        return null;
    }

    public Node2 getNext() {
        return null;
    }

    public Node2 getFirstChild() {
        if (children == null || children.size() == 0)
            return null;

        return children.get(0);
    }

    public Node2 getLastChild() {
        if (children == null || children.size() == 0)
            return null;

        return children.get(children.size() - 1);
    }

    /**
     * Always appends and returns true. The child's parent comes from the child's own constructor,
     * not from this call.
     */
    public boolean addChild(Node2 child) {
        if (children == null) {
            children = new ChildList();
        }

        children.add(child);
        return true;
    }
}
