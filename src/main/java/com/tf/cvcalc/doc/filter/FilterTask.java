package com.tf.cvcalc.doc.filter;

/**
 * Marker for a task a host runs before or after an import filter.
 */
public interface FilterTask {
}
