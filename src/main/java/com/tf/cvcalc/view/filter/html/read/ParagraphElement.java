package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class ParagraphElement extends BlockFilter {
	
	public ParagraphElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "p";
	}
	public boolean acceptsChild(TagContext tag) {
		return (tag.getKind() != KIND_BLOCK);
	}
	public void startElement(String tagName, List attributes) {
		// Pending text is sampled before delegating. The pending line break is cleared before the
		// start if there was none, and set after the start or end if there was some.
		boolean hasPendingText = state.getTextLength() > 0;
		if (!hasPendingText)
			state.setPendingLineBreak(false);
		super.startElement(tagName, attributes);
		if (hasPendingText)
			state.setPendingLineBreak(true);
	}
	public void endElement(String tagName) {
		boolean hasPendingText = state.getTextLength() > 0;
		super.endElement(tagName);
		if (hasPendingText)
			state.setPendingLineBreak(true);
	}
}
