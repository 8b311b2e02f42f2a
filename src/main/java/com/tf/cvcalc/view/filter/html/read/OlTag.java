/*
 * Handles ol elements by creating a list node whose numbering type comes from the list-style-type
 * property of the current style, when it is set.
 */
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

    /**
     * Without that property the two-argument constructor is used, leaving the numbering to the
     * ListNode default.
     */
    protected ListNode createListElement (Node2 parent)
    {
        String type = HtmlUtils.findNamedValue (state.getStyle (), "list-style-type:");
        return (type != null) ? new ListNode (parent, getTagName (), type) : new ListNode (parent, getTagName ());
    }

}
