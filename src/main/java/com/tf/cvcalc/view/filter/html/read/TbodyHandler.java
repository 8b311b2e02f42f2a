package com.tf.cvcalc.view.filter.html.read;

/**
 * Handler for tbody; it only decides which direct children the element accepts.
 */
public class TbodyHandler extends TagFilter{

    public TbodyHandler(HtmlReadState state){
        super(state);
    }
    
   
    
    public String getTagName(){
        return "tbody";
    }

    public boolean acceptsChild(TagContext context){
        // Only tr is accepted directly in tbody; names are compared by reference.
        return (context.getTagName() == "tr")
            ? true
            : false;
    }

}
