package com.tf.cvcalc.view.filter.html.read;

public class TextareaHandler extends InlineHandler {
	public TextareaHandler(HtmlReadState state) {
		super(state);
	}
	
	public String getTagName() {
		return "textarea";
	}

	/**
	 * No context matches, so textarea content is never handled here.
	 */
	public boolean acceptsChild(TagContext tagContext) {
		return false;
	}

}
