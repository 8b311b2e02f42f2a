package com.tf.cvcalc.view.filter.html.read;

/**
 * Mutable scan state for one tag; fields are package-visible with no accessors.
 */
class ParseState {
	boolean selfClosing;

	String tagName;

	String value;

	int startIndex;

	int endIndex;

	int depth;

	boolean hasAttributes;

	private final HtmlReader owner;

	/**
	 * 기본적인 생성자
	 * @param owner	HtmlReader 객체 주소
	 */
	ParseState(HtmlReader owner) {
		this.owner = owner;
	}
}
