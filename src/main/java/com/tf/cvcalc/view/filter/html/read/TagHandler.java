/*
 * Callbacks a parser makes on an element's handler: the element start with its attribute list,
 * text, the element end, declarations and comments.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.List;

public interface TagHandler {
    public void startElement(String name, List attributes);
    public void addText(String text);
    public void endElement(String name);
    public void onDeclaration(String decl);
    public void onComment(String comment);
}
