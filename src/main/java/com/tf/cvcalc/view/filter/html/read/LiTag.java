/*
 * Builds list item nodes for li elements and restores the current node when each item ends. An
 * item that appears directly in a table or row is placed inside a new table cell. A pending cell
 * is emitted before each item starts and ends, so surrounding text is not merged into the item.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

import com.tf.cvcalc.base.util.CellContent;

/** <li> tag-filter class. */
public class LiTag extends TagFilter {

  public LiTag(HtmlReadState state) {
    super(state);
  }

  public String getTagName() {
    return "li";
  }

  public void endElement(String name) {
    emitCell();

    super.endElement(name);
    Node2 node;
    // Climbs past every enclosing list item, so the current node becomes the first ancestor that
    // is not one.
    for (node = state.getCurrentNode(); node instanceof ListItemNode; node = node.getParent())
      ;
    state.setCurrentNode(node);
  }

  /**
   * If the current node is an open list item, its parent is used, so consecutive items become
   * siblings. Inside a table layout a new one-column row is created, and inside a row a new
   * one-span string cell, so the item always lands in a cell there.
   */
  protected Node2 getCurrentContainer() {
    Node2 parent = state.getCurrentNode();
    if (parent instanceof ListItemNode) {
      parent = parent.getParent();
    }
    if (parent instanceof TableLayout) {
      TableLayout tl = (TableLayout) parent;
      TableRow row = new TableRow(parent, tl.getElementStyleIndex(), tl.getElementStyleIndex(), (short) -1, 1);
      parent.addChild(row);
      parent = row;
    }
    if (parent instanceof TableRow) {
      TableRow row = (TableRow) parent;
      TableCell cell = new TableCell(parent, row.getElementStyleIndex(), (short) CellContent.STRING, null, null, 1,
          1);
      parent.addChild(cell);
      parent = cell;
    }
    return parent;
  }

  public void startElement(String name, List attributes) {
    emitCell();

    super.startElement(name, attributes);
    Node2 parent = getCurrentContainer();
    ListItemNode listItem = new ListItemNode(parent, getTagName());
    parent.addChild(listItem);
    state.setCurrentNode(listItem);
  }

  public boolean acceptsChild(TagContext tag) {
    // Rejects a nested li; any other tag is accepted.
    return tag.getTagName() == getTagName() ? false : true;
  }

  // Closes this list item, or stops at the enclosing <ul>/<ol> or at the root, which has no tag.
  protected void closeSiblings() {

     HtmlNode walker = state.getElementPosition();

     while (walker != null && walker.getTag() != null) {

         // While climbing, nodes that are already closed, and open inline tags, are passed over.
         if ( (!walker.isClosed()) ) {

             if ( walker.getTag() == this) {

                 walker.setClosed(true);
                 state.enterElement(walker.getParent());

                 return;
             }
             else {

                 if ( walker.getTag().getKind() != KIND_INLINE) {
                     
                     String name = walker.getTag().getTagName();
                     
                     if ((name == "ul") || (name == "ol") ) {
                         state.enterElement(walker);
                         return;
                     }
                 }
             }
         }

         walker = walker.getParent();
     }
 }
}
