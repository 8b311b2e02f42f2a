package com.tf.cvcalc.view.filter.html.read;

/**
 * Reads sheet names from script text instead of emitting it.
 */
public class ScriptHandler extends InlineHandler{

    public ScriptHandler(HtmlReadState state){
        super(state);
    }
    
    @Override
    public String getTagName(){
        return "script";
    }
    
    /**
     * @see TagFilter#acceptsChild
     */
    @Override
    public boolean acceptsChild(TagContext context){
        return false;
    }
    
    @Override
    public void processText(String text){
        this.extractSheetNames(text);
    }
    
    @Override
    public void addText(String text){
        this.extractSheetNames(text);
    }
    
    // Reads the quoted sheet names of the c_rgszSh entries in the script
    private void extractSheetNames(String text){
        HyperlinkInfo sheetLinks = this.state.getSheetLinks();
        if(sheetLinks == null){
            return;
        }
        
        // At most one name is read per sheet name already held; a missing marker is skipped
        // without moving the offset.
        int expectedSheetCount = sheetLinks.getUrls().size();
        
        int prevEndOffset = 0;
        for(int i=0; i<expectedSheetCount; i++){
            int beginIndex = text.indexOf("c_rgszSh[", prevEndOffset);
            if(beginIndex > -1){
                // The name is the first quoted string after the marker; a name whose closing quote
                // is not in this text is not read.
                int nameBeginIndex = text.indexOf("\"", beginIndex) + 1;
                int nameEndIndex = text.indexOf("\"", nameBeginIndex);
                if(nameEndIndex < 0){
                    break;
                }
                sheetLinks.addSheetName(HtmlUtils.trimText(text.substring(nameBeginIndex, nameEndIndex)));
                // The next search starts at the closing quote, so each marker is read once.
                prevEndOffset = nameEndIndex;
            }
        }
    }
}
