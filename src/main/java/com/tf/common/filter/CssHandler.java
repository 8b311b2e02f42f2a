package com.tf.common.filter;

/**
 * Receives what CssParser reads from style text.
 */
public interface CssHandler {
	/**
	 * A rule starts; its declarations follow until the next call of this method or the end of
	 * the parse.
	 * @param selectors the rule's selector text, trimmed, e.g. "td" or "td, th"
	 */
	public void addSelectors(String selectors);

	/**
	 * @param name the property name in lower case with its colon, e.g. "color:"
	 */
	public void setPropertyName(String name);

	/**
	 * @param value the whole value of the property named last, quotes removed
	 */
	public void addPropertyValue(String value);
}
