/*
 * Node contract for the content tree: parent, ordered children, access to siblings and end
 * children, and appending a child.
 */
package com.tf.cvcalc.view.filter.html.read;

public interface Node2 {
    public Node2 getParent();
    public ChildList getChildren();
    public Node2 getPrevious();
    public Node2 getNext();
    public Node2 getFirstChild();
    public Node2 getLastChild();
    public boolean addChild(Node2 child);
}
