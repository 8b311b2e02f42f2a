package com.tf.cvcalc.view.filter.html.read;

public class PreElement extends BlockFilter {

	public PreElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "pre";
	}
	
	protected void registerHandler() {
		HtmlUtils.ignoreElement(state.getElementPosition(), this);
	}
	
	/**
	 * Only kind-2 tags that are not inline are accepted inside pre.
	 */
	public boolean acceptsChild(TagContext tag) {
		return (tag.getKind() == 2 && !HtmlUtils.isInlineTag(tag.getTagName()));
	}
}
