package com.tf.cvcalc.doc.filter;

/**
 * Marker for filters that read a document into a book.
 */
public interface ImportFilter {
}
