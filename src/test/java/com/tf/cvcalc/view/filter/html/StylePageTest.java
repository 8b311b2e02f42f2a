/*
 * Checks how CSS becomes cell and font formats. Type, class and id rules come from a style block
 * and linked stylesheets, and inline style attributes override class rules. It also covers
 * mso-number-format unescaping, alignment values, colour and border parsing, and what the CSS
 * tokenizer reports to a handler. A stylesheet linked from outside the page's folder is expected
 * to have no effect.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.*;

import com.tf.common.filter.CssHandler;
import com.tf.common.filter.CssParser;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.CharFormat;
import com.tf.cvcalc.base.format.ColorPalette;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import com.tf.cvcalc.view.filter.html.read.HtmlUtils;
import com.tf.cvcalc.view.filter.html.read.StyleParser;
import java.awt.Color;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StylePageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * side.css sits beside the page and out.css in the folder above, and the page links both
	 * before its own style block. Each cell is one column of row 0, so its class picks the source
	 * tested.
	 */
	private Sheet read(String style, String cells) throws Exception {
		File dir = tmp.newFolder("page");
		Files.write(new File(dir, "side.css").toPath(), ".side {color:blue}".getBytes());
		Files.write(tmp.newFile("out.css").toPath(), ".out {color:red}".getBytes());
		File page = new File(dir, "p.html");
		Files.write(page.toPath(), ("<html><head><link rel=stylesheet href=side.css>"
				+ "<link rel=stylesheet href=../out.css><style>" + style + "</style></head><body><table><tr>"
				+ cells + "</tr></table></body></html>").getBytes("UTF-8"));
		Book book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(page));
		filter.importHtml();
		return book.getSheet(0);
	}

	private static CharFormat font(Sheet sheet, int col) {
		return sheet.getBook().getFormatRegistry().get(sheet.getCellFormat(0, col).getFontIndex());
	}

	private static String numberFormat(Sheet sheet, int col) {
		return sheet.getBook().getNumberFormats().get(sheet.getCellFormat(0, col).getFormatIndex());
	}

	@Test
	public void rulesAndInlineStylesBecomeFormats() throws Exception {
		// ".bad {color: ; }} junk {" is malformed; the .after rule behind it must still apply, as
		// column 7 checks.
		Sheet sheet = read("td {font-family:Arial; font-size:12pt}\n"
				+ ".big {font-weight:700; color:red; background:#00FF00; text-align:center; white-space:normal}\n"
				+ "#one {color:#00f; border:1.0pt solid black}\n"
				+ ".num {mso-number-format:\"\\#\\,\\#\\#0\\.00\"}\n.bad {color: ; }} junk {\n.after {color:#f00}\n"
				+ ".kw {font-weight:bold}",
				"<td>a</td><td class=big>b</td><td id=one>c</td><td class=num>1</td>"
				+ "<td class=big style=\"color:rgb(0,0,255);text-align:right\">e</td>"
				+ "<td class=side>f</td><td class=out>g</td><td class=after>h</td><td class=kw>i</td>"
				+ "<td class=kw style=\"font-weight:400\">j</td>");
		assertEquals("Arial", font(sheet, 0).getFontName());
		CellFormat big = sheet.getCellFormat(0, 1);
		// Column 1 takes flag 4 from font-weight:700 and palette index 2 for red.
		assertEquals(4, font(sheet, 1).getStyleFlags() & 4);
		assertEquals(2, font(sheet, 1).getColorIndex());
		assertEquals(3, big.getBackgroundColor());
		assertEquals(16777216, big.getAlignment());
		assertTrue(big.isWrapText());
		assertEquals(4, font(sheet, 2).getColorIndex());
		assertEquals(2, sheet.getCellFormat(0, 2).getTopBorderStyle());
		assertEquals("#,##0.00", numberFormat(sheet, 3));
		// Column 4 has class big plus an inline style. The inline rgb(0,0,255) and
		// text-align:right override the class, while the class's font-weight stays. No number
		// format rule applies, so it stays General.
		assertEquals("General", numberFormat(sheet, 4));
		assertEquals(4, font(sheet, 4).getColorIndex());
		assertEquals(4, font(sheet, 4).getStyleFlags() & 4);
		assertEquals(25165824, sheet.getCellFormat(0, 4).getAlignment());
		assertEquals(4, font(sheet, 5).getColorIndex());
		// Class side from side.css gives blue. Class out comes from ../out.css, outside the page
		// folder, and the colour is expected to stay automatic.
		assertEquals(ColorPalette.AUTOMATIC, font(sheet, 6).getColorIndex());
		assertEquals(2, font(sheet, 7).getColorIndex());
		assertEquals(4, font(sheet, 8).getStyleFlags() & 4);
		// The inline font-weight:400 clears the flag the kw rule's bold sets.
		assertEquals(0, font(sheet, 9).getStyleFlags() & 4);
	}

	@Test
	public void alignmentAndNumberFormatUnescaping() throws Exception {
		Sheet sheet = read(".a {vertical-align:bottom; text-align:center-across;"
				+ " mso-number-format:\"\\0022$\\0022\\#\\,\\#\\#0_\\)__\"}\n"
				+ ".b {vertical-align:nonsense; mso-number-format:\"Short Date\"}",
				"<td class=a>1</td><td class=b>2</td>");
		assertEquals(1048576, sheet.getCellFormat(0, 0).getVerticalAlignment());
		assertEquals(50331648, sheet.getCellFormat(0, 0).getAlignment());
		// The \0022 escapes decode to quote marks, other backslashes drop, and the trailing "__"
		// is removed. "Short Date" maps to yyyy-mm-dd.
		assertEquals("\"$\"#,##0_)", numberFormat(sheet, 0));
		assertEquals(524288, sheet.getCellFormat(0, 1).getVerticalAlignment());
		assertEquals("yyyy-mm-dd", numberFormat(sheet, 1));
	}

	@Test
	public void colourAndBorderRules() {
		assertEquals(new Color(0, 0, 255), HtmlUtils.parseCssColor("#00f"));
		assertEquals(new Color(18, 52, 86), HtmlUtils.parseCssColor("#123456"));
		// rgb() channels clamp and scale: 300 gives 255 and 50% gives 127.
		assertEquals(new Color(255, 127, 0), HtmlUtils.parseCssColor("rgb(300,50%,0)"));
		ColorPalette palette = new Book().getPalette();
		// The colour is found inside a whole border value. An unparseable value returns the given
		// default, 9 here.
		assertEquals(2, HtmlUtils.parseColorIndex(palette, ".5pt solid #ff0000", (byte) 56));
		assertEquals(4, HtmlUtils.parseColorIndex(palette, "1px dashed rgb(0,0,255)", (byte) 56));
		assertEquals(0, HtmlUtils.parseColorIndex(palette, "windowtext black", (byte) 56));
		assertEquals(9, HtmlUtils.parseColorIndex(palette, "#zz", (byte) 9));
		StyleParser styles = new StyleParser(null, null);
		// The result depends on width and pattern together: dot-dash gives 49 at .5pt and 50 at
		// 1.0pt, dot-dot-dash 57 and 58.
		assertEquals(1, styles.parseBorderStyle(".5pt solid windowtext"));
		assertEquals(3, styles.parseBorderStyle("1.5pt solid red"));
		assertEquals(10, styles.parseBorderStyle("2.0pt double red"));
		assertEquals(17, styles.parseBorderStyle(".5pt dotted red"));
		assertEquals(33, styles.parseBorderStyle(".5pt dashed"));
		assertEquals(49, styles.parseBorderStyle(".5pt dot-dash"));
		assertEquals(50, styles.parseBorderStyle("1.0pt dot-dash"));
		assertEquals(57, styles.parseBorderStyle(".5pt dot-dot-dash"));
		assertEquals(58, styles.parseBorderStyle("1.0pt dot-dot-dash"));
		assertEquals(0, styles.parseBorderStyle("none"));
	}

	@Test
	public void tokenizerReportsSelectorsNamesAndValues() throws Exception {
		final StringBuilder out = new StringBuilder();
		CssHandler handler = new CssHandler() {
			public void addSelectors(String s) { out.append('[').append(s).append(']'); }
			public void setPropertyName(String n) { out.append(n); }
			public void addPropertyValue(String v) { out.append(v).append(';'); }
		};
		new CssParser().parse(new StringReader("<!-- td, .x /* c */ {COLOR : Red !important;"
				+ " font-family:\"Arial Narrow\" ,  serif; bad; :x}\n@media print {.p {color:red}}\n"
				+ "@media screen {.s {width:1pt}} .u {background:url(a;b.png)} -->"), handler);
		assertEquals("[td, .x]color:Red;font-family:Arial Narrow , serif;[.s]width:1pt;"
				+ "[.u]background:url(a;b.png);", out.toString());
		out.setLength(0);
		// Declarations with no selector are still reported. x:'open, whose quote never closes, is
		// not reported at all.
		new CssParser().parse(new StringReader("color:#fff;border: .5pt  solid;x:'open"), handler);
		assertEquals("color:#fff;border:.5pt solid;", out.toString());
	}
}
