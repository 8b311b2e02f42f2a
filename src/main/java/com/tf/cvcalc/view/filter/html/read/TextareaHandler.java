package com.tf.cvcalc.view.filter.html.read;

public class TextareaHandler extends InlineHandler {
	public TextareaHandler(HtmlReadState state) {
		super(state);
	}
	
	public String getTagName() {
		return "textarea";
	}

	/**
	 * No child tag is accepted inside textarea.
	 */
	public boolean acceptsChild(TagContext tagContext) {
		return false;
	}

}
