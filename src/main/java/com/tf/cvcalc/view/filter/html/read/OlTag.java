package com.tf.cvcalc.view.filter.html.read;

/** <ol> tag-filter class. */
public class OlTag extends ListHandler
{
    public OlTag (HtmlReadState state)
    {
        super (state);
    }

    public String getTagName ()
    {
        return "ol";
    }

    protected ListNode createListElement (Node2 parent)
    {
        return new ListNode (parent, getTagName ());
    }

}
