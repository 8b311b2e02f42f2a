/*
 * Checks how lists become rows. Each list item is one cell whose indent is its nesting level.
 * Ordered items get a number prefix chosen by list-style-type, and the count restarts for each
 * list. Definition terms and descriptions take indents 0 and 1, a list inside a table cell stays
 * in that cell's column, and item end tags with no open list do nothing.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.assertEquals;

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

public class ListPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Book book;

	/**
	 * Each call writes a new temporary file and replaces the book field, which items() reads for
	 * strings and formats.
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

	/** "A1=text/indent ..." for every cell holding a value, then " | " and the merged ranges. */
	private String items(Sheet sheet) {
		StringBuilder buf = new StringBuilder();
		CellRange used = sheet.getUsedRange();
		// Scans from A1 to the last row and column of the used range, row by row, so cells appear
		// in reading order.
		for (int r = 0; r <= used.getLastRow(); r++) {
			for (int c = 0; c <= used.getLastColumn(); c++) {
				CellContent cell = sheet.getCellContent(r, c);
				if (!cell.isEmpty()) {
					buf.append(new CellRange(r, c, r, c)).append('=').append(book.getString(cell.getStringIndex()))
							.append('/').append(book.getFormatTable().getFormat(cell.getStyleIndex()).getIndent())
							.append(' ');
				}
			}
		}
		return buf.append("|").append(sheet.getContentStore().getMergedRegions()).toString();
	}

	@Test
	public void listPageGivesOneIndentedRowPerItem() throws Exception {
		Sheet sheet = open("", "<ul><li>Tea</li><li>Milk<ul><li>Cold</li><li>Warm</li></ul></li><li>Juice</li></ul>"
				+ "<ol><li>One</li><li>Two</li><li>Three</li></ol>");
		// Cold and Warm get indent 2 under Milk's 1. Ordered items carry their number as text, so
		// "1. One" is stored as a string.
		assertEquals("A1=Tea/1 A2=Milk/1 A3=Cold/2 A4=Warm/2 A5=Juice/1 A6=1. One/1 A7=2. Two/1 A8=3. Three/1 |[]",
				items(sheet));
		assertEquals(CellContent.STRING, sheet.getCellContent(5, 0).getType());
	}

	@Test
	public void numberingFollowsListStyleTypeAndRestartsPerList() throws Exception {
		// the type comes from the style attribute or a class rule; a nested ol counts on its own
		Sheet sheet = open("<style>.r { list-style-type: upper-roman }</style>",
				"<ol style=\"list-style-type: lower-alpha\"><li>a</li><li>b</li></ol>"
				+ "<ol style=\"list-style-type: upper-alpha\"><li>a</li><li>b</li></ol>"
				+ "<ol style=\"list-style-type: lower-roman\"><li>a</li><li>b</li><li>c</li><li>d</li></ol>"
				+ "<ol class=\"r\"><li>x<ol><li>y</li><li>z</li></ol></li><li>w</li></ol>");
		// Lower-alpha gives a. and b., upper-alpha A. and B., lower-roman i. to iv. The class rule
		// gives I. and II. to the outer list, while its nested ol, with no type of its own, counts
		// 1. and 2. at indent 2.
		assertEquals("A1=a. a/1 A2=b. b/1 A3=A. a/1 A4=B. b/1 A5=i. a/1 A6=ii. b/1 A7=iii. c/1 A8=iv. d/1 "
				+ "A9=I. x/1 A10=1. y/2 A11=2. z/2 A12=II. w/1 |[]", items(sheet));
	}

	@Test
	public void definitionListsAndListsInCellsKeepTheirPlace() throws Exception {
		// dt stays at level 0 and dd is indented; a list in a cell stays in that cell's column and
		// its rows, and the next table row starts below it
		Sheet sheet = open("", "<dl><dt>Term</dt><dd>Meaning</dd></dl><table><tr><td>c1</td>"
				+ "<td><ol><li>L1</li><li>L2</li></ol></td></tr><tr><td>r2</td></tr></table>");
		// The list's rows fill B3 and B4, c1 is merged over A3:A6, and r2 lands at A7.
		assertEquals("A1=Term/0 A2=Meaning/1 A3=c1/0 B3=1. L1/1 B4=2. L2/1 A7=r2/0 |[A3:A6]", items(sheet));
	}

	@Test
	public void itemEndTagsWithNoOpenListCloseNothing() throws Exception {
		Sheet sheet = open("", "<p>one</li><p>two</dd><p>three</dt><p>four</p>");
		assertEquals("A1=one/0 A2=two/0 A3=three/0 A4=four/0 |[]", items(sheet));
	}
}
