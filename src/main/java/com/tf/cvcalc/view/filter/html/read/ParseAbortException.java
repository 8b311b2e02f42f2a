/*
 * Unchecked exception with no message or fields, so callers need not declare it.
 */
package com.tf.cvcalc.view.filter.html.read;

public class ParseAbortException extends RuntimeException {
}
