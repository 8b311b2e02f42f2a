package com.tf.cvcalc.view.filter.html.read;

public class NoscriptHandler extends BlockFilter {
	public NoscriptHandler(HtmlReadState state) {
		super(state);
	}
	
	public String getTagName() {
		return "noscript";
	}

	public boolean acceptsChild(TagContext tagContext) {
		// Only kind 1 contexts are handled as noscript blocks.
		if(tagContext.getKind() == 1) {
            return true;
        } else {
            return false;
        }
	}
}
