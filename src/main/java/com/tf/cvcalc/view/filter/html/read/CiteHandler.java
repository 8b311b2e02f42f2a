/*
 * Handles the cite tag as an inline element whose acceptsChild admits only children of inline
 * kind.
 */
package com.tf.cvcalc.view.filter.html.read;

public class CiteHandler extends InlineHandler {
	public CiteHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "cite";
	}

	public boolean acceptsChild(TagContext c) {
		// Only inline children are accepted.
		if (c.getKind() == KIND_INLINE) {
			return true;
		}

		return false;
	}
}
