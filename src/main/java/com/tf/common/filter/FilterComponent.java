package com.tf.common.filter;

/**
 * Marker for the parts of an import filter.
 */
public interface FilterComponent {
}
