package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public class SmallHandler extends InlineHandler{

    public SmallHandler(HtmlReadState state){
        super(state);
    }
    
    public String getTagName(){
        return "small";
    }

    /**
     * Pushes the paragraph callback's current font size, so a size is on the font-size stack while
     * small is open, and sets the small text size.
     */
    protected void onStyleAttributes(List attributes, StyleProperties props
        ){
        ParagraphCallback callback = state.getParagraphCallback();
        state.pushFontSize(callback.getFontSizeValue());
        callback.setFontSize(getSmallTextSize());
    }
    
   protected float getSmallTextSize() {
        return 8;
    }

    public boolean acceptsChild(TagContext context){
        return (context.getKind() == KIND_INLINE)
            ? true
            : false;
    }
}
