package com.tf.cvcalc.ctrl.filter;

/**
 * Marker for filters that report their progress.
 */
public interface ProgressProvider {
}
