package com.tf.cvcalc.view.filter.html.read;

import com.tf.cvcalc.doc.Workbook;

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
    Workbook workbook = reader.state.getDocument();
    Node childnode = node.getFirstChild();
    Element temp = null;

    if ((temp = HeadHandler.findChildElement(reader, childnode, "Colors")) != null) {
      Node colorNode = temp.getFirstChild();
      while ((colorNode = HeadHandler.findChildElement(reader, colorNode, "Color")) != null) {
        temp = HeadHandler.findChildElement(reader, colorNode, "Index");
        Element rgb = HeadHandler.findChildElement(reader, colorNode, "RGB");

        try {
          byte colorIndex = Byte.parseByte(HeadHandler.elementText(reader, temp));
          Color color = HtmlUtils.parseColor(HeadHandler.elementText(reader, rgb));
          workbook.getPalette().setColor(colorIndex, color.getRGB());
        } catch (Exception e) {
        }
        colorNode = colorNode.getNextSibling();
      }
    }
  }
}
