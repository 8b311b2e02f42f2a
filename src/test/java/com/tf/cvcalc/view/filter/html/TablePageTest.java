package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.assertEquals;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TablePageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Book book;

	/**
	 * Keeps the imported book in the field, so layout and format must run after open.
	 */
	private Sheet open(String head, String body) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), ("<html><head>" + head + "</head><body>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8));
		book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(file));
		filter.importHtml();
		return book.getSheet(0);
	}

	/** "A1=x B1=y ..." for every cell holding a value, then " | " and the merged ranges. */
	private String layout(Sheet sheet) {
		StringBuilder buf = new StringBuilder();
		// Scans from A1 to the end of the used range; numbers print as doubles, so 120 shows as
		// 120.0.
		CellRange used = sheet.getUsedRange();
		for (int r = 0; r <= used.getLastRow(); r++) {
			for (int c = 0; c <= used.getLastColumn(); c++) {
				CellContent cell = sheet.getCellContent(r, c);
				if (!cell.isEmpty()) {
					buf.append(new CellRange(r, c, r, c)).append('=').append(cell.getType() == CellContent.NUMBER
							? String.valueOf(cell.getNumber()) : book.getString(cell.getStringIndex())).append(' ');
				}
			}
		}
		return buf.append("|").append(sheet.getContentStore().getMergedRegions()).toString();
	}

	private CellFormat format(Sheet sheet, int row, int col) {
		return book.getFormatTable().getFormat(sheet.getCellContent(row, col).getStyleIndex());
	}

	@Test
	public void tablePageBecomesCellsWithMergesWidthsAndHeights() throws Exception {
		Sheet sheet = open("<meta name=\"ProgId\" content=\"Excel.Sheet\">", "<p>Before</p><table border=\"1\">"
				+ "<caption>Fruit</caption><col width=\"80\" style=\"mso-width-source:userset\">"
				+ "<col span=\"2\" width=\"40\" style=\"mso-width-source:userset\">"
				+ "<thead><tr><th>Item</th><th>Amount</th><th>Note</th></tr></thead>"
				+ "<tbody><tr height=\"30\"><td>Apples</td><td>120</td><td rowspan=\"2\">both</td></tr>"
				+ "<tr><td colspan=\"2\">Total 120</td></tr></tbody></table><p>After</p>");
		// Text before and after the table takes rows of its own. The caption is merged across the
		// table's three columns, and rowspan and colspan become C4:C5 and A5:B5.
		assertEquals("A1=Before A2=Fruit A3=Item B3=Amount C3=Note A4=Apples B4=120.0 C4=both "
				+ "A5=Total 120 A6=After |[A2:C2, C4:C5, A5:B5]", layout(sheet));
		// span=2 gives both B and C the width 40.
		assertEquals(80, sheet.getColumnFormats().getColumnFormat(0).getWidth());
		assertEquals(40, sheet.getColumnFormats().getColumnFormat(2).getWidth());
		// Row index 3 is the Apples row: height 30 is stored as 450, fifteen times the attribute.
		assertEquals(450, sheet.getRow(3).getRowFormat().getHeight());
		// B5 lies inside the A5:B5 merge and still has the table's border; A6, after the table,
		// has none.
		assertEquals(1, format(sheet, 4, 1).getBottomBorderStyle());
		assertEquals(0, format(sheet, 5, 0).getBottomBorderStyle());
	}

	@Test
	public void tallCellStretchesItsRowAndPushesLaterContentDown() throws Exception {
		// the paragraph break at the end of one cell must not move the next cell down a row
		Sheet sheet = open("", "<table><tr><td><p>p1</p><p>p2</p></td><td>b</td></tr></table><p>After</p>"
				+ "<table><tr><td>o1</td><td><table><tr><td>i1</td><td>i2</td></tr><tr><td>i3</td></tr></table>"
				+ "</td><td>o3</td></tr><tr><td>z1</td></tr></table>");
		// The two-row nested table fills B4:C5, so its neighbours A4 and D4 are merged down to row
		// 5.
		assertEquals("A1=p1 B1=b A2=p2 A3=After A4=o1 B4=i1 C4=i2 D4=o3 B5=i3 A6=z1 "
				+ "|[B1:B2, A4:A5, D4:D5]", layout(sheet));
	}

	@Test
	public void wideNestedTableAndCaptionKeepTheirCells() throws Exception {
		// a one-row nested table wider than its cell is not merged over; a caption's row counts
		// in the table's height, so the list after it starts below the table; an empty table
		// takes one row
		Sheet sheet = open("", "<table><tr><td><table><tr><td>i1</td><td>i2</td></tr></table></td></tr></table>"
				+ "<table><caption>Cap</caption><tr><td>c1</td></tr><tr><td>c2</td></tr></table><ul><li>x</li></ul>"
				+ "<table></table><p>end</p>");
		assertEquals("A1=i1 B1=i2 A2=Cap A3=c1 A4=c2 A5=x A8=end |[]", layout(sheet));
	}

	@Test
	public void brokenTableMarkupIsRepaired() throws Exception {
		// a td straight in a table gets a row; td and tr outside a table stay text; an unclosed tbody
		// still ends with its table, so the table's style does not reach the text after it
		Sheet sheet = open("", "<table style=\"color:red\"><td>a</td><td>b</td></table>"
				+ "<table style=\"color:red\"><tbody><tr><td>c</td></tr></table><p>After</p>"
				+ "<td>lone</td><tr><td>row</td></tr>");
		// The stray td and tr text ends up joined in one cell, A6.
		assertEquals("A1=a B1=b A3=c A4=After A6=lone row |[]", layout(sheet));
		assertEquals(sheet.getDefaultStyleIndex(), sheet.getCellContent(3, 0).getStyleIndex());
	}
}
