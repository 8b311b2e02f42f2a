/*
 * Handles the ins tag as a tag filter that accepts any child element.
 */
package com.tf.cvcalc.view.filter.html.read;

public class InsHandler extends TagFilter {

	public InsHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "ins";
	}

	public boolean acceptsChild(TagContext c) {
		return true; // Can contain any element
	}
}
