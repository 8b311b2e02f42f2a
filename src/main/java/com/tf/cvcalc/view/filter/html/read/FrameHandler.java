/*
 * Handles the frame tag, which accepts no children; its style callback copies the frame's src
 * attribute into the read state's sheet links as their href.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class FrameHandler extends TagFilter{

    public FrameHandler(HtmlReadState state){
        super(state);
    }
    
    @Override
    public String getTagName(){
        return "frame";
    }

    @Override
    public boolean acceptsChild(TagContext context){
        return false;
    }
    
   

    /**
     * @see TagFilter#onStyleAttributes
     */
    @Override
    protected void onStyleAttributes(List attributes, StyleProperties props
        ){
        HyperlinkInfo sheetLinks = state.getSheetLinks();
        // With no sheet links in the state, or no src attribute on the tag, the href stays as it
        // was.
        if(sheetLinks != null){
            String href =  HtmlUtils.findAttributeValue(attributes, "src");
            if(href != null){
                sheetLinks.setHref(href);
            }
        }
    }
    
}
