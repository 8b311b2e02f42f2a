/*
 * Has no fields or methods of its own.
 */
package com.tf.cvcalc.view.filter.html.read;

public class Marker {
}
