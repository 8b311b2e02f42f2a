package com.tf.cvcalc.view.filter.html.read;

/**
 * Text quote handler
 */
public class QuoteHandler extends InlineHandler{

    /**
     * Create the <q> filter handler for the tree builder
     * @param state The state of the HTML parse tree
     */
    public QuoteHandler(HtmlReadState state){
        super(state);
    }
    

    /**
     * @see TagFilter#getTagName
     */
    @Override
    public String getTagName(){
        return "q";
    }
    

    /**
     * @see TagFilter#acceptsChild
     */
    @Override
    public boolean acceptsChild(TagContext context){
        // Only kind 2 (inline) contexts may nest inside a q element.
        return (context.getKind() == KIND_INLINE)
            ? true
            : false;
    }
	
	
}
