package com.tf.cvcalc.view.filter.html.read;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Gathers selectors, property names and values of a style section. The
 * methods of this class act as callbacks invoked by the parser.
 */
public class StylesheetParser implements com.tf.common.filter.CssHandler, com.tf.common.filter.CssListener {
  /** Instance of the parser. */
  private com.tf.common.filter.CssParser cssParser;

  /**
   * Map of StyleProperties for each selector that does not start with ".font".
   */
  private Map classStyles;

  /**
   * Map of StyleProperties for each selector starting with ".font".
   */
  private Map fontStyles;

  /** The current property name. */
  private transient String propertyName;

  /**
   * Flag indicating that mso-style-parent has just been declared, so the next
   * value names the parent style.
   */
  private transient boolean inParentStyle;

  /** The list of selectors for the current style section. */
  private List selectors;

  /** List of names of properties in the current style section. */
  private List propertyNames;

  /** List of values of properties in the current style section. */
  private List propertyValues;

  /**
   * Creates a StylesheetParser object from the parser and initializes the maps
   * and lists.
   * 
   * @param cssParser the parser
   */
  public StylesheetParser(com.tf.common.filter.CssParser cssParser) {
    this.cssParser = cssParser;

    classStyles = new Hashtable();
    fontStyles = new Hashtable();

    selectors = new ArrayList();
    propertyNames = new ArrayList();
    propertyValues = new ArrayList();
  }

  /**
   * Parse the contents of the byte buffer. Nothing is parsed if the encoding
   * is not supported.
   * 
   * @param buffer the array of bytes
   * @param encoding the encoding of the bytes, or null for the default one
   */
  public void parseBytes(final byte[] buffer, String encoding) {

    try {
      // A null encoding decodes the bytes with the platform default charset.
      if (encoding != null)
        parseReader(new StringReader(new String(buffer, encoding)));
      else
        parseReader(new StringReader(new String(buffer)));
    } catch (UnsupportedEncodingException exIn) {
    }
  }

  /**
   * Parse the contents of the supplied string.
   * 
   * @param s the style text
   */
  public void parseString(final String s) {
    parseReader(new StringReader(s));
  }

  /**
   * Parse the contents of the supplied reader and save the last section.
   * 
   * @param reader the reader containing the style text
   */
  public void parseReader(final Reader reader) {

    try {
      // A read error is ignored; the section read up to that point is still saved below.
      cssParser.parse(reader, this);
    } catch (IOException exIn) {
    }

    // Save the last section
    flushSelectors();

  }

  /**
   * Save the previous section and start a new one with the given selectors.
   * 
   * @param value one selector or a comma separated list of selectors
   */
  public void addSelectors(final String value) {
    flushSelectors();
    // "td, th" makes two selectors, each trimmed; a single selector is not trimmed.
    if (value.indexOf(',') > -1) {
      StringTokenizer tokens = new StringTokenizer(value, ",");
      while (tokens.hasMoreTokens())
        addSelector(tokens.nextToken().trim());
    } else {
      addSelector(value);
    }
  }

  /**
   * Add a selector, in lower case unless it contains '.' or '#'.
   * 
   * @param value the string identifying a tag type or class name
   */
  private void addSelector(String value) {
    // Plain tag selectors are lower-cased, as the tag names they are looked up by, such as "td".
    // Class and id selectors keep their case.
    if ((value.indexOf('.') == -1) && (value.indexOf('#') == -1))
      value = value.toLowerCase();

    selectors.add(value);
  }

  /**
   * Set the style property name.
   * 
   * @param value the property name
   */
  public void setPropertyName(String value) {
    // The name is matched with its trailing colon, so the parser must pass names in that form.
    if (value.equalsIgnoreCase("mso-style-parent:")) {
      inParentStyle = true;
    }
    this.propertyName = value;

  }

  /**
   * Add the value of a pending property name. If mso-style-parent was just
   * declared, add the parent style's values to the current style.
   * 
   * @param value the property value
   */
  public void addPropertyValue(final String value) {
    if (inParentStyle) {
      inParentStyle = false;

      // The parent is looked up as given and then with a leading dot, so a value of "style0" also
      // finds ".style0".
      StyleProperties style = (StyleProperties)classStyles.get(value);
      if (style == null)
        style = (StyleProperties)classStyles.get('.' + value);

      if (style != null) {
        // The parent's pairs are appended without checking for duplicates, so a name set earlier
        // in this section can appear twice.
        for (int i = 0; i < style.size(); i++) {
          propertyNames.add(style.getName(i));
          propertyValues.add(style.getValue(i));
        }
      }
    } else {
      // A property repeated in a section replaces the earlier value, which keeps its position.
      int index = propertyNames.indexOf(propertyName);
      if (index > -1)
        propertyValues.set(index, value);
      else {
        propertyNames.add(propertyName);
        propertyValues.add(value);
      }
    }
  }

  /**
   * Check whether a selector starts with ".font".
   * 
   * @param key the selector or class name of a style property object
   * @return true for a font selector
   */
  private boolean isFontSelector(final String key) {
    // Font selectors are kept apart so class lookups never return them.
    if (key.startsWith(".font"))
      return true;
    else
      return false;
  }

  /**
   * Get the retained style properties for the specified selector. If the selector
   * is a font style, it is retrieved from the font style map. Otherwise, the
   * class style map is used.
   * 
   * @param key the selector or class name of a style property object
   * @return the name/value pairs for the selector
   */
  public StyleProperties getStyleForSelector(final String key) {
    StyleProperties style = null;
    if (isFontSelector(key))
      style = (StyleProperties)fontStyles.get(key);
    else
      style = (StyleProperties)classStyles.get(key);

    return style;
  }

  /** Save the collected properties for the collected selectors. */
  public void flushSelectors() {
    if (selectors.size() > 0) {
      // Selectors with no properties are not stored, but the lists are still cleared.
      if (propertyNames.size() > 0) {
        String[] names = new String[propertyNames.size()];
        propertyNames.toArray(names);
        String[] values = new String[propertyValues.size()];
        propertyValues.toArray(values);
        // All selectors of a section share one StyleProperties object; a later section with the
        // same selector replaces it.
        StyleProperties style = new StyleProperties(names, values);
        String selector = null;
        for (int i = 0; i < selectors.size(); i++) {
          selector = (String)selectors.get(i);
          if (isFontSelector(selector))
            fontStyles.put(selector, style);
          else
            classStyles.put(selector, style);
        }
      }

      propertyName = null;
      selectors.clear();
      propertyNames.clear();
      propertyValues.clear();
    }
  }
}
