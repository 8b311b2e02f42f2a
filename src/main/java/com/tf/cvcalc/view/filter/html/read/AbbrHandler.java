package com.tf.cvcalc.view.filter.html.read;

/**
 * Handler for abbreviation expansion in HTML text
 */
public class AbbrHandler extends InlineHandler{

	/**
	 * Initialise the class
	 */
	public AbbrHandler(HtmlReadState state){
		super(state);
	}
	
	/**
	 * @see TagFilter#getTagName
	 */
	@Override
	public String getTagName(){
		return "abbr";
	}
	
	/**
	 * @see TagFilter#acceptsChild
	 */
	@Override
	public boolean acceptsChild(TagContext context){
		return (context.getKind() == KIND_INLINE)
			? true
			: false;
	}
	
}
