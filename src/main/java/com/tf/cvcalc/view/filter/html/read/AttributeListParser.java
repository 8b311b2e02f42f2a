package com.tf.cvcalc.view.filter.html.read;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers names and values of attributes defined in an attribute list. The
 * methods of this class act on tokens fed by the parser; the names and values
 * are put into arrays.
 */
public class AttributeListParser implements com.tf.common.filter.CssHandler, com.tf.common.filter.CssListener {
  /** Instance of the parser. */
  private com.tf.common.filter.CssParser cssParser;

  /** List of names of attributes in the current list. */
  private List attNames;

  /** List of values of attributes in the current list. */
  private List attValues;

  /** The current attribute name. */
  private String attName;

  /**
   * Creates an AttributeListParser object from the parser and initializes the
   * name/value lists.
   * 
   * @param cssParser the parser
   */
  public AttributeListParser(com.tf.common.filter.CssParser cssParser) {
    this.cssParser = cssParser;

    attNames = new ArrayList();
    attValues = new ArrayList();
  }

  /**
   * Parse the contents of the supplied text buffer.
   * 
   * @param buffer the text buffer containing attributes
   * @return an object containing the name/value pairs, or null if none were found
   */
  public AttributeList parseAttributes(final String buffer) {
    // The lists are reused between calls, so results from an earlier parse are cleared first.
    attNames.clear();
    attValues.clear();

    try {
      // A read error is ignored, and the pairs gathered before it are still returned.
      cssParser.parse(new StringReader(buffer), this);
    } catch (IOException exIn) {
    }

    // Null is returned, not an empty list, when no name was read.
    if (attNames.size() > 0) {
      String names[] = new String[attNames.size()];
      attNames.toArray(names);
      String values[] = new String[attValues.size()];
      attValues.toArray(values);
      return new AttributeList(names, values);
    }
    return null;
  }

  /**
   * Ignored.
   * 
   * @param t the ignored selector
   */
  public void addSelectors(String t) {
  }

  /**
   * Handle the name of an attribute.
   * 
   * @param t the name of the attribute
   */
  public void setPropertyName(String t) {
    attName = t;
  }

  /**
   * Add the value of a pending attribute name.
   * 
   * @param t the attribute value
   */
  public void addPropertyValue(String t) {
    // A name is stored only together with a value; a name given twice is added twice.
    attNames.add(attName);
    attValues.add(t);
  }

}
