/*
 * Checks that HtmlSniffer.isHtml accepts a full page, a bare table and UTF-16 text, and rejects
 * plain text, comma-separated lines, empty input and markup that only starts after 5000 other
 * characters.
 */
package com.tf.cvcalc.view.filter.html.read;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class HtmlSnifferTest {
	private static byte[] bytes(String s) {
		// ISO-8859-1 gives one byte per character here, unlike the UTF-16 case.
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Test
	public void isHtml() throws Exception {
		assertTrue(HtmlSniffer.isHtml(bytes("<!DOCTYPE html><html><body><p>x</p></body></html>")));
		assertTrue(HtmlSniffer.isHtml(bytes("<table><tr><td>1</td></tr></table>")));
		assertTrue(HtmlSniffer.isHtml("<html><body>x</body></html>".getBytes("UTF-16")));
		assertFalse(HtmlSniffer.isHtml(bytes("just some plain text\nline two\n")));
		assertFalse(HtmlSniffer.isHtml(bytes("a,b,c\n1,2,3\n")));
		assertFalse(HtmlSniffer.isHtml(bytes("x".repeat(5000) + "<html><body>x</body></html>")));
		assertFalse(HtmlSniffer.isHtml(new byte[0]));
	}
}
