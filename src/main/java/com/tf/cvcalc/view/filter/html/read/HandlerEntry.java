/*
 * Holds a tag handler together with a format index, a flag and style properties, in
 * package-visible fields.
 */
package com.tf.cvcalc.view.filter.html.read;

class HandlerEntry {
	TagHandler handler;

	boolean flag;

	StyleProperties attrs;

	short format;

	HandlerEntry(TagHandler handler, short format, boolean flag,
			StyleProperties attrs) {
		this.handler = handler;
		this.format = format;
		this.flag = flag;
		this.attrs = attrs;
	}
}
