package com.tf.cvcalc.view.filter.html.read;

/**
 * One attribute of a tag as the parser reads it; the value is null for an attribute given
 * without one.
 */
public class Attribute {
	private String name;
	/**
	 * Null when the attribute is written without a value, as in <td nowrap>.
	 */
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
