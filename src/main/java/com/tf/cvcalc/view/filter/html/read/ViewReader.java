/*
 * Applies one worksheet's view options from a parsed head block to a Sheet. These cover the active
 * sheet, default row height, zoom, tab color, gridlines, scroll position, split and frozen panes,
 * active pane, selection and active cell, and content protection. Presence-only options such as
 * Selected, Unsynced, FreezePanes and DoNotDisplayGridlines act on the element merely existing.
 * Numeric options are parsed, and any parse error is ignored, leaving that sheet setting as it
 * was.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.filter.ColorIndexUtil;
import com.tf.cvcalc.doc.Sheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ViewReader {
  private final HeadHandler reader;
  private Node viewNode;
  private Sheet sheet;
  
  boolean unsynced;

  ViewReader(HeadHandler context, Sheet s, Node node) {
    reader = context;
    unsynced = false;
    sheet = s;
    viewNode = node;
  }

  void readView() {
    Element temp = null;
    Node viewChild = null;
    Element element = null;
    Book workbook = reader.state.getDocument();

    // Most options are searched from the first child of the options node. ActivePane, Panes and
    // ProtectContents are searched starting from the options node itself.
    viewChild = viewNode.getFirstChild();
    if ((temp = HeadHandler.findElementIn(reader, viewChild, "Selected")) != null) {
      // The element's presence alone makes this sheet the workbook's active sheet, by the sheet's
      // own index.
      workbook.setActiveSheet(sheet.getIndex());
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "DefaultRowHeight")) != null) {
      try {
        // Short.parseShort rejects non-integers and values above 32767, and the default height is
        // then left unchanged.
        short height = Short.parseShort(HeadHandler.getElementText(reader, temp));
        sheet.setDefaultRowHeight(height);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "Unsynced")) != null) {
      sheet.setUnsynced(true);
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "Zoom")) != null) {
      try {
        double zoom = Double.parseDouble(HeadHandler.getElementText(reader, temp));
        // Zoom is a percentage: 150 becomes 1.5F and 75 becomes 0.75F.
        sheet.setZoom((float) zoom / 100.0F);
      } catch (Exception e) {
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "TabColorIndex")) != null) {
      try {
        int tabColorIndex = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        // The stored index is converted to a tab color by ColorIndexUtil before it is set.
        sheet.setTabColor(ColorIndexUtil.toSheetTabColor(tabColorIndex));
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "DoNotDisplayGridlines")) != null) {
      // This only turns gridlines off; an absent element does not turn them back on.
      sheet.setShowGridlines(false);
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "TopRowVisible")) != null) {
      try {
        int topRowVisible = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        sheet.setTopRowVisible(topRowVisible);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "LeftColumnVisible")) != null) {
      try {
        int leftColVisible = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        sheet.setLeftColumnVisible(leftColVisible);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "FreezePanes")) != null) {
      sheet.setFreezePanes(true);
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "SplitHorizontal")) != null) {
      try {
        int splitHorizontal = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        sheet.setSplitHorizontal(splitHorizontal);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "TopRowBottomPane")) != null) {
      try {
        int topRowBottomPane = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        sheet.setTopRowBottomPane(topRowBottomPane);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "SplitVertical")) != null) {
      try {
        int splitVertical = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        sheet.setSplitVertical(splitVertical);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewChild, "LeftColumnRightPane")) != null) {
      try {
        int leftColRightPane = Integer.parseInt(HeadHandler.getElementText(reader, temp));
        sheet.setLeftColumnRightPane(leftColRightPane);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((temp = HeadHandler.findElementIn(reader, viewNode, "ActivePane")) != null) {
      try {
        short activePane = Short.parseShort(HeadHandler.getElementText(reader, temp));
        sheet.setActivePane(activePane);
      } catch (Exception e) {
        // ignore
      }
    }

    if ((element = HeadHandler.findElementIn(reader, viewNode, "Panes")) != null) {
      Node paneNode = element;
      // Each Pane is processed in turn, and each one writes to the same sheet selection, so the
      // last pane with a selection or active cell decides the result.
      while ((paneNode = HeadHandler.findElementIn(reader, paneNode, "Pane")) != null) {
        boolean selectionExists = false;
        java.lang.String ref = null;
        Element selection = HeadHandler.findElementIn(reader, paneNode,
            "RangeSelection");
        if (selection != null) {
          selectionExists = true;
          ref = HeadHandler.getElementText(reader, selection);

          CellRange r = new CellRange();
          CellRange.parse(r, 0, 0, ref, false);

          // The parsed range replaces the whole selection as its only range.
          sheet.getSelection().setRanges(new CellRange[] { r });
        }

        Element activeRow = HeadHandler.findElementIn(reader, paneNode, "ActiveRow");
        Element activeCol = HeadHandler.findElementIn(reader, paneNode, "ActiveCol");

        // Both ActiveRow and ActiveCol are needed; with only one of them, the active cell is not
        // touched.
        if (activeRow != null && activeCol != null) {
          try {
            int row = Integer.parseInt(HeadHandler.getElementText(reader, activeRow));
            int col = Integer.parseInt(HeadHandler.getElementText(reader, activeCol));
            if (selectionExists) {
              sheet.getSelection().setActiveCell(row, col);
            } else {
              // Without a RangeSelection the selection shrinks to the active cell itself. For
              // example, ActiveRow 3 and ActiveCol 5 give the range 3,5 to 3,5 and active cell
              // 3,5.
              sheet.getSelection().setRanges(
                  new CellRange[] { new CellRange(row, col, row, col) });
              sheet.getSelection().setActiveCell(row, col);
            }
          } catch (Exception e) {
            // ignore
          }
        }

        // The search for the next Pane resumes from the node after this one.
        paneNode = paneNode.getNextSibling();
      }
    }
    
	if ((temp = HeadHandler.findElementIn(reader, viewNode, "ProtectContents")) != null) {
		try {
	        String protect = HeadHandler.getElementText(reader, temp);
	        boolean protectSheet = false;
	        // Only the text true, in any case, protects the sheet. When the element exists, any
	        // other text, or none, clears protection.
	        if (protect != null && protect.equalsIgnoreCase("true"))
	        	protectSheet = true;
			sheet.getProtection().setProtected(protectSheet);
		}catch(Exception e) {

		}
	}
}

}
