package com.tf.cvcalc.view.filter.html.read;

/**
 * Handler for the blockquote tag
 */
public class BlockquoteHandler extends BlockFilter{
	/**
	 * Create the HTML filter handler for the tree builder
	 */
	public BlockquoteHandler(HtmlReadState state){
		super(state);

	}

	/**
	 * Tag name this handler is registered under.
	 */
	public String getTagName(){
		return "blockquote";
	}

	/**
	 * Accepts any child context whose kind is not KIND_OTHER.
	 */
	public boolean acceptsChild(TagContext context){
		return (context.getKind() == KIND_OTHER)
			? false
			: true;
	}
	
	

}
