/*
 * Handles the body element of an HTML page being read into the sheet model. It accepts any child
 * tag and, when the body ends, finishes whatever cell content is still pending.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

// <body>
public class BodyTag extends TagFilter {

	public BodyTag(HtmlReadState state) {
		super(state);
	}

	public String getTagName() {
		return "body";
	}

	protected void applyElementStyle(HtmlNode element, List attributes) {
		super.applyElementStyle(element, attributes);
		state.getRootNode().getChild(state.getElementPosition().getStyleIndex());
	}

	public void addText(String str) {
		super.addText(str);
	}

	/**
	 * The order matters here: trailing spaces are stripped before the pending cell is emitted, and
	 * open siblings are closed only after that cell exists.
	 */
	public void endElement (String name)
	{	stripTrailingSpaces ();
		emitCell();
		closeSiblings();
	}

	
	public boolean acceptsChild(TagContext tag) {
		return true;
	}
}
