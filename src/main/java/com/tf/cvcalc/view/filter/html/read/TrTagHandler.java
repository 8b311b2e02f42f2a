package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

/**
 * Table row handler.
 */
public class TrTagHandler extends TagFilter {
  /**
   * Creates a handler for the TR tag.
   * 
   * @param stateIn the initial state of the HTML reading process
   */
  public TrTagHandler(HtmlReadState stateIn) {
    super(stateIn);
  }

  /**
   * The name of this tag.
   * 
   * @return "tr" for the HTML tag
   */
  public String getTagName() {
    return "tr";
  }

  /**
   * If the current node is a row, emit the cell and move the current node up to
   * the enclosing table.
   */
  public void endElement(String s) {
    // The superclass ends the element first; the row is left only when the current node is still
    // the row.
    super.endElement(s);
    Node2 node = state.getCurrentNode();
    if (node instanceof TableRow) {
      emitCell();
      // Walks up to the enclosing table; it assumes a TableLayout ancestor exists, because a null
      // parent would throw.
      while (!(node instanceof TableLayout))
        node = node.getParent();
      state.setCurrentNode(node);
    }
  }

  /**
   * Find the enclosing table of the current node.
   * 
   * @return the table node, or null if there is none
   */
  protected Node2 getCurrentContainer() {
    // Steps up past each kind of node, in order, from a list item to a row; each step is skipped
    // when the node is a different kind.
    Node2 container = state.getCurrentNode();
    if (container instanceof ListItemNode)
      container = container.getParent();
    if (container instanceof ListNode)
      container = container.getParent();
    if (container instanceof TableCell)
      container = container.getParent();
    if (container instanceof TableRow)
      container = container.getParent();
    return ((container instanceof TableLayout) ? container : null);
  }

  /**
   * Apply the row's attributes and style, register the resulting style as the
   * row style and restore the element's style index.
   * 
   * @param element the HTML node of the element
   * @param attrs the list of attributes on the element start tag
   */
  protected void applyElementStyle(HtmlNode element, final List attrs) {
    super.applyElementStyle(element, attrs);
    short elementStyleIndex = state.getElementPosition().getStyleIndex();
    StyleParser paragraphWriter = state.getParagraphWriter();

    // The style index starts from the table's own style index, or 0 outside a table, before the
    // row attributes are applied.
    short styleIndex = (short)0;
    if (state.getCurrentNode() instanceof TableLayout)
      styleIndex = ((TableLayout)state.getCurrentNode()).getTableStyleIndex();
    paragraphWriter.applyStyleIndex(styleIndex);

    onAttributes(attrs);

    // Apply style attributes
    StyleProperties style = state.getStyle();
    if (style != null)
      paragraphWriter.applyNodeList(style);

    onStyleAttributes(attrs, style);

    // The combined row style is registered once and kept on the state, and each new TableRow
    // receives it as its row style index.
    short rowStyleIndex = state.getParagraphWriter().registerStyle();
    state.setSavedStyleIndex(rowStyleIndex);

    // The element's own style index is restored so the row styling does not spread to later
    // content.
    paragraphWriter.applyStyleIndex(elementStyleIndex);
  }

  /**
   * Start a new row in the enclosing table, if there is one.
   * 
   * @param s the tag name
   * @param list the attributes of the element
   */
  public void startElement(String s, List list) {
    Node2 container = getCurrentContainer();
    if (container instanceof TableLayout) {
      // A cell still open from an earlier row is emitted before the new row starts.
      emitCell();
      super.startElement(s, list);
      if (container != null) {
        TableRow row;
        String displayValue = HtmlUtils.findNamedValue(state.getStyle(), "display:");
        // A row styled display:none is built with the hidden flag.
        if ((displayValue != null) && (displayValue.equalsIgnoreCase("none"))) {
          row = new TableRow(container, state.getCurrentStyleIndex(), state.getSavedStyleIndex(), state
              .getCellHeight(), state.getRowSpan(), true);
        } else {
          row = new TableRow(container, state.getCurrentStyleIndex(), state.getSavedStyleIndex(), state
              .getCellHeight(), state.getRowSpan());
        }
        container.addChild(row);
        state.setCurrentNode(row);
      }
    }
  }

  /**
   * Close this row: walk up the open HTML nodes until this handler's node, an
   * html, body or table node is found, closing open cells on the way.
   */
  protected void closeSiblings() {
    HtmlNode position = state.getElementPosition();
    while (position != null) {
      if (!position.isClosed()) {
        // Finding this row's node closes it and moves up to its parent, ending the walk.
        if (position.getTag() == this) {
          position.setClosed(true);
          state.enterElement(position.getParent());
          break;
        } else if (position.getTag().getKind() != KIND_INLINE) {
          String name = position.getTag().getTagName();
          // Stops at html, body or table without closing, so an unmatched row end cannot leave the
          // table.
          if ((name == "html") || (name == "body") || (name == "table")) {
            state.enterElement(position);
            break;
          } else if (name == "td") {
            // Open td nodes passed on the way are marked closed.
            position.setClosed(true);
          }
        }
      }
      position = position.getParent();
    }
  }

  /**
   * Checks the kind and name of the given tag.
   * 
   * @return true for an inline tag or a "th" or "td" tag
   */
  public boolean acceptsChild(final TagContext tagContext) {
    // Names are compared with ==, which needs interned tag names.
    if ((tagContext.getKind() == KIND_INLINE)
        || (tagContext.getTagName() == "th") || (tagContext.getTagName() == "td"))
      return true;
    else
      return false;
  }

  /**
   * Read the row height from the height attribute and the row span from the
   * mso-xlrowspan style.
   * 
   * @param attrs the list of attributes on the element start tag
   * @param style the style name/value pairs on the element start tag
   */
  protected void onStyleAttributes(final List attrs, final StyleProperties style) {
    String value = HtmlUtils.findAttributeValue(attrs, "height");
    // -1 means no height, and is also used when the attribute is missing or not a valid short. For
    // example, "20" gives 20 and "abc" gives -1.
    short cellHeight = (short)-1;
    if (value != null) {
      try {
        cellHeight = Short.parseShort(value);
      } catch (Exception exIn) {
        cellHeight = (short)-1;
      }
    }
    state.setCellHeight(cellHeight);

    value = HtmlUtils.findNamedValue(style, "mso-xlrowspan:");
    // The row span defaults to 1 when the mso-xlrowspan style is missing or not a number.
    int rowSpan = 1;
    if (value != null) {
      try {
        rowSpan = Integer.parseInt(value);
      } catch (Exception exIn) {
        rowSpan = 1;
      }
    }
    state.setRowSpan(rowSpan);
  }
}
