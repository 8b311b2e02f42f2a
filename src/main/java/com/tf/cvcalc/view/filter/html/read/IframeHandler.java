/*
 * Handles the iframe tag, accepting every child context and adding nothing beyond its tag name.
 */
package com.tf.cvcalc.view.filter.html.read;

public class IframeHandler extends TagFilter{

    public IframeHandler(HtmlReadState state){
        super(state);
    }
    
    @Override
    public String getTagName(){
        return "iframe";
    }

    @Override
    public boolean acceptsChild(TagContext context){
        return true;
    }
}
