package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

import com.tf.cvcalc.base.format.ContainerTag;

/**
 * Handler for the html tag
 */
public class HtmlHandler extends TagFilter
	implements ContainerTag{
	
	public HtmlHandler(HtmlReadState state){
		super(state);
	}

    /**
     * Save the attributes of our tag
     * @param elementName Name of element
     * @param attributes Data for tag
     */
    public void startElement(String elementName, List attributes){
        super.startElement(elementName, attributes);
        // The html tag's attributes are saved so the head handler can copy xmlns declarations onto
        // the XML island.
        this.state.setHtmlAttributes(attributes);
    }
	
	/**
	 * @return <code>false</code>
	 */
	public boolean allowsText(){
		
		return false;
	}

	/**
	 * @see TagFilter#getTagName
	 */
	public String getTagName(){
		return "html";
		
	}

	/**
	 * @see TagFilter#acceptsChild
	 */
	public boolean acceptsChild(TagContext context){
		// Only head and body are accepted; names are compared by reference.
		return ((context.getTagName() == "head") || (context.getTagName() == "body"
			))
				? true
				: false;
	}
	
	

}
