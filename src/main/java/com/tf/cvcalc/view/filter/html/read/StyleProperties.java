package com.tf.cvcalc.view.filter.html.read;

/**
 * HTML style properties: an accessor for the style names and values of an
 * HTML element.
 */
public class StyleProperties implements Cloneable {
  /** Array of names corresponding with the values in the values array. */
  protected String[] names;

  /** Array of values corresponding with the name at the same index. */
  private String[] values;

  /**
   * Create an object holding style names and values.
   * 
   * @param namesIn the names of the attributes
   * @param valuesIn the values of the attributes
   */
  public StyleProperties(String[] namesIn, String[] valuesIn) {
    names = namesIn;
    values = valuesIn;
  }

  /**
   * Get the number of elements in the array.
   * 
   * @return the size of the lists
   */
  public int size() {
    // The size is taken from the names array; the values array is assumed to be at least as long.
    return names.length;
  }

  /**
   * Get the attribute name at the specified index.
   * 
   * @param index the position of the requested attribute name
   * @return the name at the specified position
   */
  public String getName(int index) {
    // An index past the end gives null; a negative index still throws.
    if (index >= names.length)
      return null;
    return names[index];
  }

  /**
   * Get the attribute value at the specified index.
   * 
   * @param index the position of the requested attribute value
   * @return the value at the specified position
   */
  public String getValue(int index) {
    // An index past the end gives null; a negative index still throws.
    if (index >= values.length)
      return null;
    return values[index];
  }

  /**
   * Make a copy of this object with copied name and value arrays.
   */
  public Object clone() {
    // New arrays are made so that changing the copy leaves this object's arrays alone; the strings
    // themselves are shared.
    String[] namesOut = new String[names.length];
    System.arraycopy(names, 0, namesOut, 0, names.length);
    String[] valuesOut = new String[values.length];
    System.arraycopy(values, 0, valuesOut, 0, values.length);
    return new StyleProperties(namesOut, valuesOut);
  }

  /**
   * Compares names and values, ignoring case.
   * 
   * @param objIn the object to compare with
   * @return true if all names and values match
   */
  public boolean equals(Object objIn) {
    // Only names and values at the same index are compared, so the same pairs in another order are
    // unequal. A null name or value throws. hashCode is not overridden.
    if (objIn instanceof StyleProperties) {
      StyleProperties objStyle = (StyleProperties)objIn;
      if (names.length != objStyle.names.length)
        return false;
      for (int i = 0; i < names.length; i++)
        if ((!names[i].equalsIgnoreCase(objStyle.names[i]))
            || (!values[i].equalsIgnoreCase(objStyle.values[i])))
          return false;

    } else {
      return false;
    }
    return true;
  }
}
