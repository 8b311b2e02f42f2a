/*
 * Handles the noscript tag as a block filter that accepts only block tag contexts as children.
 */
package com.tf.cvcalc.view.filter.html.read;

public class NoscriptHandler extends BlockFilter {
	public NoscriptHandler(HtmlReadState state) {
		super(state);
	}
	
	public String getTagName() {
		return "noscript";
	}

	public boolean acceptsChild(TagContext tagContext) {
		// Only block contexts are accepted as children.
		if(tagContext.getKind() == KIND_BLOCK) {
            return true;
        } else {
            return false;
        }
	}
}
