package com.tf.common.filter;

/**
 * Marker for classes that turn style properties into a cell format.
 */
public interface FormatHandler {
}
