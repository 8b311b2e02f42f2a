/*
 * Inline handler for the "applet" tag; acceptsChild returns true for every tag context, so no
 * nested tag is rejected.
 */
package com.tf.cvcalc.view.filter.html.read;

/**
 * Filter for &lt;APPLET&gt; tags.
 */
public class AppletFilter extends InlineHandler {

    public AppletFilter(HtmlReadState state) {
        super(state);
    }

    @Override
    public String getTagName() {
        return "applet";
    }

    public boolean acceptsChild(TagContext tagContext) {
        return true;
    }
}
