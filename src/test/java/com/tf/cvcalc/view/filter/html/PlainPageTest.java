/*
 * Checks import of an ordinary HTML page into one sheet. Block elements become rows in column A,
 * and the head's title becomes the book title. Text from script and style is not kept in cells.
 * Inline tags become format runs, whitespace collapses outside pre, and entities decode. A centred
 * paragraph merges across the columns of the current view.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tf.cvcalc.base.format.CharFormat;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlainPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Book book;

	/**
	 * Every page gets the same head with a title, a script and a style block, so any of their text
	 * that reached a cell would show up in these checks.
	 */
	private Sheet open(String body) throws Exception {
		File file = tmp.newFile("page.html");
		Files.write(file.toPath(), ("<html><head><title>My Page</title><script>var s = 'SCRIPT';</script>"
				+ "<style>.x { }</style></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
		book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(file));
		filter.importHtml();
		return book.getSheet(0);
	}

	private String text(Sheet sheet, int row) {
		CellContent cell = sheet.getCellContent(row, 0);
		return cell.isEmpty() ? null : book.getString(cell.getStringIndex());
	}

	/**
	 * Runs are indexed in order within the cell. In the sales paragraph, run 0 is the text before
	 * <b>, run 1 the <b> part and run 2 the text after it.
	 */
	private CharFormat runFont(Sheet sheet, int row, int run) {
		TextRun r = sheet.getCellContent(row, 0).getFormatRuns()[run];
		return book.getFormatRegistry().get(r.getFont());
	}

	@Test
	public void plainPageBecomesOneSheetOfRows() throws Exception {
		Sheet sheet = open("<h1>Heading</h1>\n<p>Sales grew by <b>12%</b> &amp; costs fell.</p>\n"
				+ "<script>document.write('BODY')</script><div>A div</div>");
		assertEquals(1, book.getSheetCount());
		assertEquals("My Page", book.getProperties().getTitle());
		assertEquals("Heading", text(sheet, 0));
		// The h1 cell's font, found through its style index, must have size 24.
		assertEquals(24f, book.getFormatRegistry().get(book.getFormatTable()
				.getFormat(sheet.getCellContent(0, 0).getStyleIndex()).getFontIndex()).getFontSize(), 0f);
		assertEquals(CellContent.STRING, sheet.getCellContent(1, 0).getType());
		assertEquals("Sales grew by 12% & costs fell.", text(sheet, 1));
		assertEquals(4, runFont(sheet, 1, 1).getStyleFlags() & 4);
		assertEquals(0, runFont(sheet, 1, 2).getStyleFlags() & 4);
		// The body script leaves row 2 empty, and the div follows at row 3.
		assertNull(text(sheet, 2));
		assertEquals("A div", text(sheet, 3));
	}

	@Test
	public void whitespaceIsCollapsedAndEntitiesDecoded() throws Exception {
		Sheet sheet = open("<p>one\n\t two  <i>three</i> <u>four</u>  </p>"
				+ "<p>&amp; &lt;&gt; &#169;&nbsp;x &#xAC00; rock &; roll</p>");
		assertEquals("one two three four", text(sheet, 0));
		assertEquals(1, runFont(sheet, 0, 3).getUnderlineStyle());
		assertEquals(0, runFont(sheet, 0, 3).getStyleFlags() & 1);
		// &#169; and &nbsp; decode to U+00A9 and U+00A0, and &#xAC00; is read as hex. The lone
		// "&;" stays literal.
		assertEquals("& <> \u00a9\u00a0x \uac00 rock &; roll", text(sheet, 1));
	}

	@Test
	public void brHrAndPreKeepTheirLines() throws Exception {
		Sheet sheet = open("<p>first<br>second</p><hr><p>third</p><pre>a  b\nc</pre>");
		assertEquals("first", text(sheet, 0));
		assertEquals("second", text(sheet, 1));
		assertEquals("third", text(sheet, 2));
		// The paragraph after the hr keeps the sheet's default style. The pre text keeps its
		// double space and newline in one cell at row 4.
		assertEquals(sheet.getDefaultStyleIndex(), sheet.getCellContent(2, 0).getStyleIndex());
		assertEquals("a  b\nc", text(sheet, 4));
	}

	@Test
	public void centredParagraphIsMergedAcrossTheOpenView() throws Exception {
		// The current view is static shared state, so it is cleared in finally to keep it from
		// other tests. With this view, the centred paragraph merges A1:E1.
		ViewManager.setCurrentView(new CalcView(6, 20));
		try {
			Sheet sheet = open("<p style=\"text-align:center\">middle</p><p>left</p>");
			assertEquals("[A1:E1]", sheet.getContentStore().getMergedRegions().toString());
		} finally {
			ViewManager.setCurrentView(null);
		}
	}

	@Test
	public void inlineFontsBecomeRuns() throws Exception {
		Sheet sheet = open("<p>a <i>b</i> <big>c</big> <small>d</small> <s>e</s> <sup>f</sup> "
				+ "<font size=\"5\" color=\"#0000ff\">g</font> h</p>");
		assertEquals("a b c d e f g h", text(sheet, 0));
		// Odd runs are the tagged words b to g, and even runs are the spaces between. Run 3 is big
		// at 12, run 5 small at 8, run 11 is the font tag at 18, and run 12, " h", is back at 10.
		assertEquals(8, runFont(sheet, 0, 1).getStyleFlags() & 8);
		assertEquals(12f, runFont(sheet, 0, 3).getFontSize(), 0f);
		assertEquals(8f, runFont(sheet, 0, 5).getFontSize(), 0f);
		assertEquals(16, runFont(sheet, 0, 7).getStyleFlags() & 16);
		assertEquals(0x40, runFont(sheet, 0, 9).getStyleFlags() & 0x40);
		assertEquals(18f, runFont(sheet, 0, 11).getFontSize(), 0f);
		assertEquals(4, runFont(sheet, 0, 11).getColorIndex());
		assertEquals(10f, runFont(sheet, 0, 12).getFontSize(), 0f);
	}
}
