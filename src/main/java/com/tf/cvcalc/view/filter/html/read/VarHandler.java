/*
 * Handles the var tag as an inline element whose acceptsChild returns true only for children of
 * inline kind.
 */
package com.tf.cvcalc.view.filter.html.read;

public class VarHandler extends InlineHandler {
	public VarHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "var";
	}

	public boolean acceptsChild(TagContext c) {
		// Only inline children are accepted.
		if (c.getKind() == KIND_INLINE) {
			return true;
		}

		return false;
	}
}
