/*
 * Handler for the dd element. When it closes, it walks up from the current element position and
 * stops at the nearest enclosing dl, which it enters, or at a node opened by this same handler
 * instance, whose parent it enters.
 */
package com.tf.cvcalc.view.filter.html.read;

public class DdFilter extends LiTag {
    public DdFilter(HtmlReadState state) {
        super(state);
    }

    public String getTagName() {
        return "dd";
    }

    protected void closeSiblings() {
        for (HtmlNode node = state.getElementPosition();
            node != null && node.getTag() != null;
            node = node.getParent()) {
            if (node.getTag().getTagName() == "dl") {
                state.enterElement(node);
                break;
            }
            
            // Nodes are matched by the handler object that opened them, not by tag name.
            if (node.getTag() == this) {
                state.enterElement(node.getParent());
                break;
            }
        }
    }
}
