/*
 * Handles the param tag as a tag with no allowed children: acceptsChild returns false for every
 * context.
 */
package com.tf.cvcalc.view.filter.html.read;

public class ParamHandler extends TagFilter{

    public ParamHandler(HtmlReadState state){
        super(state);
    }

    /**
     * @see TagFilter#getTagName
     */
    public String getTagName(){
        return "param";
    }

    /**
     * @see TagFilter#acceptsChild
     */
    public boolean acceptsChild(TagContext context){
        return false;
    }

}
