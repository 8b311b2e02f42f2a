package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class ParagraphElement extends BlockFilter {
	
	public ParagraphElement(HtmlReadState context) {
		super (context);
	}
	
	public String getTagName() {
		return "p";
	}
	public boolean accepts(TagContext tag) {
		return (tag.getKind() != 1);
	}
	public void startTag(String tagName, List attributes) {
		// Pending text is sampled before delegating. Italic is cleared before the start if there
		// was none, and set after the start or end if there was some.
		boolean nonzero = context.getTextLength() > 0;
		if (!nonzero)
			context.setItalic(false);
		super.startTag(tagName, attributes);
		if (nonzero)
			context.setItalic(true);
	}
	public void endTag(String tagName) {
		boolean nonzero = context.getTextLength() > 0;
		super.endTag(tagName);
		if (nonzero)
			context.setItalic(true);
	}
}
