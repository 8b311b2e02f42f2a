/*
 * Handles center tags: when its style attributes are processed, it sets a fixed alignment value on
 * the paragraph writer's format, and it accepts only inline children.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class CenterElement extends InlineHandler {

	public CenterElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "center";
	}
	
	protected void onStyleAttributes(List attributes, StyleProperties props) {
		state.getParagraphWriter().getFormat().setAlignment(16777216);
	}
	
	public boolean acceptsChild(TagContext tag) {
		return (tag.getKind() == KIND_INLINE);
	}
}
