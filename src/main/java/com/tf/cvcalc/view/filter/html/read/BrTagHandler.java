package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/** Handler for BR tags. */
public class BrTagHandler extends InlineHandler {

  /**
   * Creates a BR tag handler.
   * 
   * @param stateIn the current state of the HTML reader
   */
  public BrTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * Returns the name for this type of tag.
   * 
   * @return "br" for the HTML element
   */
  public String getTagName() {
    return "br";
  }

  /**
   * BR has no content or end tag, so startElement does all the work.
   */
  public boolean isEmptyElement() {
    return true;
  }

  /**
   * Write the line break to the document.
   * 
   * @param tagIn name of the tag
   * @param attrs list of the attributes defined for this element
   */
  public void startElement(String tagIn, List attrs) {
    super.startElement(tagIn, attrs);
    // Look for a table cell whose parent is a row or a table.
    boolean lineFlag = false;
    HtmlNode node = state.getElementPosition();
    for (;;) {
      // Walking up from the current node to the tag-less root finds the nearest td directly inside
      // a tr or table.
      TagContext tag = node.getTag();
      if (tag == null)
        break;
      if (tag.getTagName() == "td") {
        // getParent of a td node is assumed non-null; only the root has no tag.
        TagContext parentTag = node.getParent().getTag();
        if ((parentTag != null)
            && ((parentTag.getTagName() == "tr") || (parentTag.getTagName() == "table"))) {
          lineFlag = true;
          break;
        }
      }
      node = node.getParent();
    }
    // Inside such a cell the break becomes a newline in the text;
    // otherwise a line node is added unless a block element encloses it.
    if (!lineFlag) {
      // The pending cell is emitted before a line node is added, so text before the break stays in
      // its own node.
      emitCell();
      lineFlag = false;
      node = state.getElementPosition();
      for (;;) {
        TagContext tag = node.getTag();
        if (tag == null)
          break;
        // An enclosing block element stops the line node from being added.
        if (tag.getKind() == KIND_BLOCK) {
          lineFlag = true;
          break;
        }
        node = node.getParent();
      }

      if (!lineFlag) {
        Node2 currentNode = state.getCurrentNode();
        LineNode line = new LineNode(currentNode, 1);
        currentNode.addChild(line);
      }
    } else {
      state.appendText("<br>");
    }

    // Reapply the style index of the current element if it changed
    node = state.getElementPosition();
    // The style index may have changed while the cell was emitted, so the element's style index
    // is applied again.
    if (state.getCurrentStyleIndex() != node.getStyleIndex()) {
      state.getParagraphWriter().applyStyleIndex(node.getStyleIndex());
    }
  }

  /**
   * Matches no tag.
   * 
   * @return false
   */
  public boolean acceptsChild(final TagContext tagContext) {
    return false;
  }
}
