package com.tf.cvcalc.view.filter.html.read;

public class CodeHandler extends InlineHandler {
	public CodeHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "code";
	}

	public boolean acceptsChild(TagContext c) {
		// Only children of kind 2 are accepted.
		if (c.getKind() == 2) {
			return true;
		}

		return false;
	}
}
