/*
 * Handles the fieldset tag as a block element that accepts every child context, whatever its kind,
 * without any check.
 */
package com.tf.cvcalc.view.filter.html.read;

public class FieldsetHandler extends BlockFilter{

    public FieldsetHandler(HtmlReadState state){
        super(state);
    }

    /**
     * @see TagFilter#getTagName
     */
    public String getTagName(){
        return "fieldset";
    }

    /**
     * @see TagFilter#acceptsChild
     */
    public boolean acceptsChild(TagContext context){
        return true;
    }
}
