/*
 * Describes an element handler to the tree builder: its kind (block, inline or other), whether it
 * takes text, whether it is empty, and which handlers it accepts as children. pushElement uses
 * acceptsChild to choose a parent.
 */
package com.tf.cvcalc.view.filter.html.read;

public interface TagContext extends TagHandler {
    public static int KIND_OTHER = 0;
    public static int KIND_BLOCK = 1;
    public static int KIND_INLINE = 2;

    public int getKind();
    public boolean allowsText();
    public boolean acceptsChild(TagContext ctx);
    public String getTagName();
    public boolean isEmptyElement();
}
