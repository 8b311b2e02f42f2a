/*
 * Stack element with one package-visible closed flag, false until changed.
 */
package com.tf.cvcalc.view.filter.html.read;

class StackEntry {
  boolean closed = false;
}
