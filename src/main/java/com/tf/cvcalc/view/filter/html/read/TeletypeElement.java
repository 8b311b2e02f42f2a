package com.tf.cvcalc.view.filter.html.read;

public class TeletypeElement extends InlineHandler {
	
	public TeletypeElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "tt";
	}
	
	/**
	 * Accepts only inline tags, the same rule center and u use.
	 */
	public boolean acceptsChild(TagContext tag) {
		return (tag.getKind() == KIND_INLINE);
	}
}
