package com.tf.common.filter;

/**
 * Marker for classes that take the callbacks of CssParser.
 */
public interface CssListener {
}
