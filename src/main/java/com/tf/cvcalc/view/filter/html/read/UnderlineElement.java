/*
 * Handles u tags: when its style attributes are processed, it sets underline style 1 on the
 * paragraph callback, and it accepts only inline children.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class UnderlineElement extends InlineHandler {
	
	public UnderlineElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "u";
	}
	
	protected void onStyleAttributes(List attributes, StyleProperties props) {
		state.getParagraphCallback().setUnderlineStyle((byte) 1);
	}
	
	/**
	 * Accepts only inline tags, like tt and center.
	 */
	public boolean acceptsChild(TagContext tag) {
		return (tag.getKind() == KIND_INLINE);
	}
}
