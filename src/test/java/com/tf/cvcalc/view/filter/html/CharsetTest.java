/*
 * Checks how the HTML import picks a text encoding. A page's meta charset decides how its bytes
 * are decoded. The detector falls back to the locale's default charset when no usable meta comes
 * before the end of head, or when http-equiv follows content.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.assertEquals;

import com.tf.common.i18n.CharsetUtil;
import com.tf.common.i18n.LocaleUtil;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.filter.FilterInput;
import com.tf.cvcalc.view.filter.html.read.CharsetDetector;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CharsetTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String META = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=";

	@Test
	public void eucKrPageIsDecodedWithItsMeta() throws Exception {
		// The bytes are written in EUC-KR, so the cell text only matches if the import reads the
		// meta and decodes with that charset rather than a default.
		File file = tmp.newFile("kr.html");
		Files.write(file.toPath(), ("<html><head>" + META + "euc-kr\"></head><body><p>\ud55c\uad6d\uc5b4 "
				+ "\ud14d\uc2a4\ud2b8</p></body></html>").getBytes("EUC-KR"));
		Book book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(file));
		filter.importHtml();
		assertEquals("\ud55c\uad6d\uc5b4 \ud14d\uc2a4\ud2b8",
				book.getString(book.getSheet(0).getCellContent(0, 0).getStringIndex()));
	}

	@Test
	public void detectorRules() throws Exception {
		// The first three cases below have no usable meta, so each must return this value. The
		// last page is written as UTF-16, so its ASCII markup is not readable byte by byte.
		String fallback = CharsetUtil.getDefaultCharset(LocaleUtil.getLocale());
		// no meta: the locale's default
		assertEquals(fallback, CharsetDetector.charsetOf("<html><body>x</body></html>".getBytes("ISO-8859-1")));
		// http-equiv must come before content
		assertEquals(fallback, CharsetDetector.charsetOf(
				"<meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\">".getBytes("ISO-8859-1")));
		// a meta after the end of head is not used
		assertEquals(fallback, CharsetDetector.charsetOf(("<html><head></head><body>" + META
				+ "utf-8\"></body></html>").getBytes("ISO-8859-1")));
		// a UTF-16 page is found by the second pass
		assertEquals("utf-16", CharsetDetector.charsetOf(("<html><head>" + META
				+ "utf-16\"></head></html>").getBytes("UTF-16")));
	}
}
