package com.tf.cvcalc.view.filter.html.read;

public class VarHandler extends InlineHandler {
	public VarHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "var";
	}

	public boolean acceptsChild(TagContext c) {
		// Only children of kind 2 are accepted.
		if (c.getKind() == 2) {
			return true;
		}

		return false;
	}
}
