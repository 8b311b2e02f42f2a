package com.tf.cvcalc.view.filter.html.read;

/**
 * The properties of an inline style attribute, with the stylesheet rule they are merged over
 * as their parent.
 */
public class AttributeList extends StyleProperties {
	private StyleProperties parent;

	public AttributeList(String[] names, String[] values) {
		super(names, values);
	}

	/**
	 * Sets the rule whose properties apply where this list does not set the same name.
	 */
	public void setParent(StyleProperties parent) {
		this.parent = parent;
	}

	public StyleProperties getParent() {
		return parent;
	}

	/**
	 * Tells whether this list itself sets the property.
	 */
	public boolean hasProperty(String name) {
		// Only this list's own names are checked. The parent is never consulted, so a name set
		// only by the rule gives false.
		for (int i = 0; i < size(); i++) {
			if (getName(i).equals(name)) {
				return true;
			}
		}
		return false;
	}
}
