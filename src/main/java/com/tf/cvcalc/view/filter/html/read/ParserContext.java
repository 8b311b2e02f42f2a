/*
 * Holds the read state passed to its package-private constructor.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.util.Stack;

public class ParserContext {

    private Stack stack;
    private HtmlReadState context;
    
    ParserContext(HtmlReadState context) {
        this.context = context;
    }
}
