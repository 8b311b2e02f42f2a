/*
 * Unchecked exception with no members of its own; callers need not declare it.
 */
package com.tf.cvcalc.view.filter.html.read;

public class HtmlReadException extends RuntimeException{
}
