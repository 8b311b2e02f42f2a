package com.tf.cvcalc.view.filter.html.read;

/**
 * Handler for the form tag
 */
public class FormHandler extends BlockFilter{
	/**
	 * Create the HTML filter handler for the tree builder
	 */
	public FormHandler(HtmlReadState state){
		super(state);

	}

	public String getTagName(){
		return "form";
	}

	public boolean acceptsChild(TagContext context){
		// Accepts block (kind 1) children and script, but never a nested form; names are compared
		// by reference.
		return ((context.getTagName() != "form")
			&& ((context.getKind() == KIND_BLOCK)
			|| (context.getTagName() == "script")))
				? true
				: false;
	}
}
