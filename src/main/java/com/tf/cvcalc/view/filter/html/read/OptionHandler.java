/*
 * Handles the option tag, whose acceptsChild returns false for every child context.
 */
package com.tf.cvcalc.view.filter.html.read;

public class OptionHandler extends TagFilter{

    public OptionHandler(HtmlReadState state){
        super(state);
    }
    
    @Override
    public String getTagName(){
        return "option";
    }

    @Override
    public boolean acceptsChild(TagContext context){
        return false;
    }

   
}
