/*
 * Copies custom palette colors from a parsed head block into the workbook's palette. It finds the
 * Colors element, then walks each Color entry and writes that entry's RGB value at the palette
 * slot given by its Index.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.Book;

import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ColorPaletteReader {
  private final HeadHandler reader;
  private Node node;

  ColorPaletteReader(HeadHandler context, Node node) {
    reader = context;
    this.node = node;
  }

  void readColors() {
    Book workbook = reader.state.getDocument();
    Node childnode = node.getFirstChild();
    Element temp = null;

    if ((temp = HeadHandler.findElementIn(reader, childnode, "Colors")) != null) {
      Node colorNode = temp.getFirstChild();
      while ((colorNode = HeadHandler.findElementIn(reader, colorNode, "Color")) != null) {
        temp = HeadHandler.findElementIn(reader, colorNode, "Index");
        Element rgb = HeadHandler.findElementIn(reader, colorNode, "RGB");

        try {
          // Index must fit a byte (-128 to 127). An out-of-range, missing or non-numeric index, or
          // an unreadable RGB, throws. Only that entry is then skipped, and the loop goes on to
          // the next one.
          byte colorIndex = Byte.parseByte(HeadHandler.getElementText(reader, temp));
          Color color = HtmlUtils.parseCssColor(HeadHandler.getElementText(reader, rgb));
          workbook.getPalette().setColor(colorIndex, color.getRGB());
        } catch (Exception e) {
        }
        // The search for the next Color entry resumes from the node after this one.
        colorNode = colorNode.getNextSibling();
      }
    }
  }
}
