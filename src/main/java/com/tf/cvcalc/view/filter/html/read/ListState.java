package com.tf.cvcalc.view.filter.html.read;

/**
 * The renderer's list cursor for one list item; fields are package-visible with no accessors.
 */
class ListState {
	boolean active;

	String listTag;

	String itemTag;

	int numberingType;

	int level;

	int number;

	boolean showNumber;

	/**
	 * owner is fixed at construction; every other field is reassigned directly within the package.
	 */
	private final HtmlReader owner;

	/**
	 * 기본적인 생성자
	 * @param owner	HtmlReader 객체 주소
	 */
	ListState(HtmlReader owner) {
		this.owner = owner;
	}
}
