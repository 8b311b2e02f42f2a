package com.tf.cvcalc.view.filter.html.read;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of children for a node
 */
public class ChildList{

    /** Children */
    private List children;

    /**
     * Create the child list
     */
    public ChildList(){
        children = new ArrayList(3);
    }
    
    /**
     * Get child count
     * @return Number of children
     */
    public int size(){
        return children.size();
    }
    
    /**
     * Are there any children?
     * @return <code>true</code> if there are no children
     */
    public boolean isEmpty(){
        return children.isEmpty();
    }
    
    /**
     * Add a child
     * @param node Child
     * @return <code>true</code> if child was added
     */
    public boolean add(Node2 node){
        // Duplicates are allowed; indexOf then finds only the first.
        return children.add(node);
    }

    /**
     * Remove a child at an index
     * @param index Location from which to remove node
     * @return Removed child
     */
    public Node2 removeAt(int index){
        // Later children shift down one index.
        return (Node2)children.remove(index);
            
    }

    /**
     * Get the child at an index
     * @param index Index of child
     * @return Child
     */
    public Node2 get(int index){
        return (Node2)children.get(index);
    }
    
    /**
     * Locate an child in the child list.
     * If the child appears multiple times,
     * the index of the first instance is returned
     * @param node Child to search for
     * @return &lt; 0, child was not found. Else, index of found child...
     */
    public int indexOf(Node2 node){
        return children.indexOf(node);
    }
}
