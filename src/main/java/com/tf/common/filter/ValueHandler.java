package com.tf.common.filter;

/**
 * Marker for classes that put cell values into a sheet.
 */
public interface ValueHandler {
}
