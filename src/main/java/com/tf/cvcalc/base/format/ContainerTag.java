package com.tf.cvcalc.base.format;

/**
 * Marker for tag handlers that only contain other elements.
 */
public interface ContainerTag {
}
