/*
 * Handles the code tag as an inline element whose acceptsChild returns true only for inline child
 * kinds.
 */
package com.tf.cvcalc.view.filter.html.read;

public class CodeHandler extends InlineHandler {
	public CodeHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "code";
	}

	public boolean acceptsChild(TagContext c) {
		// Only inline children are accepted.
		if (c.getKind() == KIND_INLINE) {
			return true;
		}

		return false;
	}
}
