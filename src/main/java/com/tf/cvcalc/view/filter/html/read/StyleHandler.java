package com.tf.cvcalc.view.filter.html.read;

/**
 * Sends style text to the stylesheet parser; accepts no child tags.
 */
public class StyleHandler extends TagFilter{
  
  public StyleHandler(HtmlReadState state) {
    super(state);
  }
  
  @Override
  public String getTagName(){
    return "style";
  }

  @Override
  public void processText(String text){
    parseStyles(text);
  }

  @Override
  public void addText(String text){
      parseStyles(text);
  }
  
  private void parseStyles(String text){
     state.getStylesheetParser().parseString(text);
  }
  /**
   * @see TagFilter#acceptsChild
   */
  @Override
  public boolean acceptsChild(TagContext context){
      return false;
  }
}
