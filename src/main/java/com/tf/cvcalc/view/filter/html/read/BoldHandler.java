/*
 * Handles the b tag as an inline element: reading its style attributes turns bold on through the
 * read state's paragraph callback, and only inline tag contexts are accepted as children.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class BoldHandler extends InlineHandler {
	public BoldHandler(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "b";
	}

	protected void onStyleAttributes(List attrDefs, StyleProperties styleProps) {
		// 볼드를 추가한다.
		state.getParagraphCallback().setBold(true);
	}

	public boolean acceptsChild(TagContext tagContext) {
		// Only inline tag contexts are accepted as children.
		if (tagContext.getKind() == KIND_INLINE) {
			return true;
		}
		return false;
	}
}
