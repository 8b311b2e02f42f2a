/*
 * Handles the select tag as an inline element whose only accepted children are optgroup and option
 * contexts; every other child is refused.
 */
package com.tf.cvcalc.view.filter.html.read;

public class SelectHandler extends InlineHandler{

    public SelectHandler(HtmlReadState state){
        super(state);
    }
    
    @Override
    public String getTagName(){
        return "select";
    }
    
    @Override
    public boolean acceptsChild(TagContext context){
        return ((context.getTagName() == "optgroup")
                || (context.getTagName() == "option"))
            ? true
            : false;
    }
}
