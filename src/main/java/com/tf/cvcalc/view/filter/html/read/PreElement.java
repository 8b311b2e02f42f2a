package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class PreElement extends BlockFilter {

	public PreElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "pre";
	}
	
	/**
	 * White space inside pre is kept as written, up to the end tag.
	 */
	protected void onStyleAttributes(List attributes, StyleProperties style) {
		state.setKeepWhitespace(true);
	}

	public void endElement(String tagName) {
		super.endElement(tagName);
		state.setKeepWhitespace(false);
	}

	protected void registerHandler() {
		HtmlUtils.ignoreElement(state.getElementPosition(), this);
	}
	
	/**
	 * Only inline tags other than img, object, big, small, sub and sup are accepted inside pre.
	 */
	public boolean acceptsChild(TagContext tag) {
		return (tag.getKind() == KIND_INLINE && !HtmlUtils.isInlineTag(tag.getTagName()));
	}
}
