package com.tf.calc.doc;

import com.tf.cvcalc.doc.ColumnFormat;

/**
 * A column format record covering the columns first..last.
 */
public class ColumnRecord extends ColumnFormat {

	/**
	 * @param first first column
	 * @param last last column
	 * @param width column width
	 * @param style style index in the book's format table
	 */
	public ColumnRecord(int first, int last, short width, short style) {
		// The range first..last and the style index are passed on unchanged; this class adds no
		// checks.
		super(first, last, width, style);
	}
}
