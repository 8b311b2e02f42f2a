package com.tf.cvcalc.view.filter.html.read;

/**
 * Sample HTML element
 */
public class SampHandler extends InlineHandler{

	/**
	 * Create the <samp> filter handler for the tree builder
	 * 
	 */
	public SampHandler(HtmlReadState state){
		super(state);
	}
	
	/**
	 * @see TagFilter#getTagName
	 */
	@Override
	public String getTagName(){
		return "samp";
	}
	
	
	/**
	 * @see TagFilter#acceptsChild
	 */
	@Override
	public boolean acceptsChild(TagContext context){
		// Only inline (kind 2) content may nest inside samp.
		return (context.getKind() == KIND_INLINE)
			? true
			: false;
	}	
}
