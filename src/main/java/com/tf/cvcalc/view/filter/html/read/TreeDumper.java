/*
 * Debug helper that prints an HtmlNode tree to standard output. It starts from the root of
 * whatever node it is given and indents two spaces per level of depth.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.LinkedList;

public class TreeDumper {
    
    /**
     * Shared static state; depth is reset at the start of each dump.
     */
    static int depth = 0;
    static StringBuffer indentBuffer = new StringBuffer();
    
    public static void dump(HtmlNode node) {
        depth = 0;
        
        // Climbs to the root so the whole tree is printed, not just the part below the given node.
        while(node.getParent() != null) {
            node = node.getParent();
        }
        
        printNode(node);
    }
    
    private static void printNode(HtmlNode node) {
        String indent = indent(depth);
        System.out.println(indent + node);
        LinkedList children = node.getChildren();
        if(children != null) {
            depth++;
            for(int ii = 0; ii < children.size(); ii++) {
                HtmlNode child = (HtmlNode) children.get(ii);
                printNode(child);
            }
            depth--;
        }
    }
    
    /**
     * Reuses one static buffer, so depth 2 yields four spaces. The returned String is a separate
     * copy, so clearing the buffer later does not change it.
     */
    private static String indent(int depth2) {
        if(indentBuffer.length() > 0) {
            indentBuffer.delete(0, indentBuffer.length());
        }
        for(int ii=0; ii < depth2; ii++) {
            indentBuffer.append("  ");
        }
        return indentBuffer.toString();
    }
}
