/*
 * Element stack that also carries a list numbering style, arabic-numbers by default or the type
 * given at construction. The constants name the styles it can hold.
 */
package com.tf.cvcalc.view.filter.html.read;

class ListTypeStack extends ElementStack {
	final static String ARABIC_NUMBERS = "arabic-numbers";
	final static String LOWER_ALPHA = "lower-alpha";
	final static String UPPER_ALPHA = "upper-alpha";
	final static String LOWER_ROMAN = "lower-roman";
	final static String UPPER_ROMAN = "upper-roman";
	
	private String type;

	ListTypeStack() {
		this.type = ARABIC_NUMBERS;
	}

	ListTypeStack(String type) {
		this.type = type;
	}

	public String getListType() {
		return type;
	}
}
