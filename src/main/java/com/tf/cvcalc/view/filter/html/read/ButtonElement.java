package com.tf.cvcalc.view.filter.html.read;

/**
 * Accepts every tag except form controls, anchors, forms and fieldsets.
 */
public class ButtonElement extends InlineHandler {

	public ButtonElement(HtmlReadState context) {
		super (context);
	}

	public String getTagName() {
		return "button";
	}
	
	public boolean acceptsChild(TagContext tag) {
		String tagName = tag.getTagName();
		// The name checks are case-sensitive, so "A" or "FORM" pass unless names arrive
		// lower-cased.
		return !HtmlUtils.isFormControlTag(tagName) 
			&& !tagName.equals("a")
			&& !tagName.equals("form")
			&& !tagName.equals("fieldset");
	}
}
