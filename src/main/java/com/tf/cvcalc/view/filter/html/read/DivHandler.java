/*
 * Handles the div tag as a block element whose acceptsChild returns true for every child context,
 * whatever its kind.
 */
package com.tf.cvcalc.view.filter.html.read;

public class DivHandler extends BlockFilter{

    public DivHandler(HtmlReadState state){
        super(state);
    }

    /**
     * @see TagFilter#getTagName
     */
    public String getTagName(){
        return "div";    
    }

    /**
     * @see TagFilter#acceptsChild
     */
    public boolean acceptsChild(TagContext context){
        return true;
    }
}
