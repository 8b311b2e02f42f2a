/*
 * Handles the em element as an inline tag. It reports the inline kind itself and admits only
 * inline tags as children.
 */
package com.tf.cvcalc.view.filter.html.read;

/** <em> tag-filter class. */
public class EmTag extends InlineHandler
{
    public EmTag (HtmlReadState state)
    {
        super (state);
    }

	public int getKind()
	{
		return KIND_INLINE;
	}

    public String getTagName ()
    {
        return "em";
    }

    public boolean acceptsChild(TagContext tag)
    {
        return tag.getKind () == KIND_INLINE;
    }

}
