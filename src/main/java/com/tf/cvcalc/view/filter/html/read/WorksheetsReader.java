/*
 * Matches the workbook's sheets, by position, to the ExcelWorksheet entries of a parsed head
 * block. The n-th entry names the n-th sheet, a sheet is inserted when none exists at that index,
 * and the entry's WorksheetOptions go to a ViewReader. Sheets past the last entry are then
 * removed.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Sheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class WorksheetsReader {
  private final HeadHandler reader;
  private Node node;

  WorksheetsReader(HeadHandler context, Node node) {
    reader = context;
    this.node = node;
  }

  void readWorksheets() {
    Book workbook = reader.state.getDocument();
    int i = 0;
    Node worksheetNode = null;
    Element temp = null;

    Node childnode = node.getFirstChild();
    while ((worksheetNode = HeadHandler.findElementIn(reader, childnode,
        "ExcelWorksheet")) != null) {
      Sheet s = null;
      // Existing sheets are reused by position; only their name and view options are updated here.
      if ((s = workbook.getSheet(i)) == null) {
        workbook.insertSheet(i);
        s = workbook.getSheet(i);
      }
      temp = HeadHandler.findElementIn(reader, worksheetNode, "Name");
      if (temp != null) {
        String name = HeadHandler.getElementText(reader, temp);
        s.setName(name);
      }
      // WorksheetOptions is looked up among the entry's children, starting at its first child.
      temp = HeadHandler.findElementIn(reader, worksheetNode.getFirstChild(), "WorksheetOptions");
      if (temp != null) {
        ViewReader vp = new ViewReader(reader, s, temp);
        vp.readView();
      }
      childnode = worksheetNode.getNextSibling();
      i++;
    }

    // After the loop, i equals the number of entries read. Decrementing makes it the last index
    // used, or -1 when none were found.
    --i;
    if (i < workbook.getSheetCount() - 1) {
      int count = workbook.getSheetCount();
      // remove the sheets after the last one read
      while (count - 1 > i) {
        // Removing from the highest index down keeps the lower indices valid: with 3 entries and 5
        // sheets, indices 4 then 3 are removed. With no entries, every sheet is removed.
        workbook.removeSheet(count - 1);
        --count;
      }
    }
  }
}
