package com.tf.cvcalc.base.format;

/**
 * Marker for objects that carry character (font) attributes.
 */
public interface FontAttributes {
}
