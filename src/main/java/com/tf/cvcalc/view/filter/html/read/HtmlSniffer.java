/*
 * Decides whether a byte buffer looks like HTML by running the HTML parser over its leading bytes
 * and stopping at the first html, head, body or table start tag. One shared instance sits behind a
 * synchronized static entry point, because the parser and the found flag are reused between calls.
 * The bytes are decoded as ISO-8859-1 first and, only if no such tag was seen, again as UTF-16.
 */
package com.tf.cvcalc.view.filter.html.read;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HtmlSniffer implements TagHandler {
  /**
   * Upper bound on how many leading bytes are examined; a longer buffer is copied down to this
   * length.
   */
  private static final int MAX_SNIFF_BYTES = 4096 - 42;

  private HtmlParser parser = new HtmlParser();
  private boolean found;

  private static HtmlSniffer INSTANCE = new HtmlSniffer();

  private HtmlSniffer() {
    // do nothing
  }

  public static synchronized boolean isHtml(byte[] buffer) {
    return INSTANCE.detectHtml(buffer);
  }

  private boolean detectHtml(byte[] buffer) {
    int end = Math.min(MAX_SNIFF_BYTES, buffer.length);
    if (end < buffer.length) {
      byte[] copy = new byte[end];
      System.arraycopy(buffer, 0, copy, 0, end);
      buffer = copy;
    }
    // Reset on each call because the single shared instance still holds the previous call's
    // result.
    found = false;

    try {
      InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(buffer),
          "iso-8859-1"); // NON-NLS
      try {
        parser.parse(reader, this);
      } catch (Exception e) {
        // retried below with UTF-16 if nothing was found
      }
      if (!found) {
        reader = new InputStreamReader(new ByteArrayInputStream(buffer), "utf-16"); // NON-NLS
        try {
          parser.parse(reader, this);
        } catch (Exception e) {
        }
      }
    } catch (ParseAbortException e) {
      // thrown as soon as an HTML element is seen
    } catch (Exception e) {
      found = false;
    }

    return found;
  }

  public void addText(String text) {
    // do nothing
  }

  public void onComment(String text) {
    // do nothing
  }

  /**
   * Tag names are matched case-insensitively. Throwing aborts the parse, so the rest of the buffer
   * is not read.
   */
  public void startElement(String name, List attributes) {
    if (name.equalsIgnoreCase("html")
        || name.equalsIgnoreCase("head")
        || name.equalsIgnoreCase("body")
        || name.equalsIgnoreCase("table")) {
      found = true;
      throw new ParseAbortException();
    }
  }

  public void endElement(String name) {
    // do nothing
  }

  public void onDeclaration(String text) {
    // do nothing
  }
}
