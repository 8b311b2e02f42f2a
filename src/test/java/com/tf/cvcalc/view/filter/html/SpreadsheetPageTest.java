/*
 * Checks import of a spreadsheet-exported HTML table. The x:num, x:bool, x:err, x:str and x:fmla
 * attributes decide each cell's typed value, and mso-number-format rules set number formats. An
 * XML island in a conditional comment supplies document properties, sheet names, zoom, panes,
 * protection, palette colours and gridlines. It also tests the range parser directly.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.*;

import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpreadsheetPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every page from read() starts with this root tag and ProgId meta, with head text and table
	 * rows appended inside.
	 */
	private static final String HEAD = "<html xmlns:o=\"urn:schemas-microsoft-com:office:office\""
			+ " xmlns:x=\"urn:schemas-microsoft-com:office:excel\"><head>"
			+ "<meta name=\"ProgId\" content=\"Excel.Sheet\">";

	private Book read(String head, String body) throws Exception {
		File page = tmp.newFile();
		Files.write(page.toPath(), (HEAD + head + "</head><body><table>" + body
				+ "</table></body></html>").getBytes("UTF-8"));
		Book book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(page));
		filter.importHtml();
		return book;
	}

	/**
	 * Wraps XML in the conditional comment the island is read from. islandReaders also passes an
	 * island that is never closed.
	 */
	private static String island(String body) {
		return "<!--[if gte mso 9]><xml>" + body + "</xml><![endif]-->";
	}

	@Test
	public void typedValuesFormatsAndIsland() throws Exception {
		Book book = read("<style>.xl24 {mso-number-format:\"0\\.000\"}</style>" + island(
				"<o:DocumentProperties><o:LastAuthor>Bob</o:LastAuthor><o:Company>Acme</o:Company>"
				+ "</o:DocumentProperties><x:ExcelWorkbook><x:ExcelWorksheets><x:ExcelWorksheet>"
				+ "<x:Name>Data</x:Name><x:WorksheetOptions><x:Zoom>150</x:Zoom><x:FreezePanes/>"
				+ "<x:Panes><x:Pane><x:Number>3</x:Number><x:RangeSelection>$B$4:$C$5</x:RangeSelection>"
				+ "</x:Pane></x:Panes><x:ProtectContents>True</x:ProtectContents></x:WorksheetOptions>"
				+ "</x:ExcelWorksheet></x:ExcelWorksheets></x:ExcelWorkbook>"),
				"<tr><td class=xl24 x:num=\"3.14159\">3.142</td><td x:bool=\"TRUE\">TRUE</td>"
				+ "<td x:err=\"#DIV/0!\">#DIV/0!</td><td x:str>007</td></tr>"
				+ "<tr><td>42</td><td>TRUE</td><td>#N/A</td><td x:num=\"2\" x:fmla=\"=A1+1\">4</td></tr>");
		Sheet sheet = book.getSheet(0);
		assertEquals("Data", sheet.getName());
		CellContent c = sheet.getCellContent(0, 0);
		assertEquals(CellContent.NUMBER, c.getType());
		// x:num wins over the shown text, so 3.142 is displayed but 3.14159 is stored. The rule's
		// escaped "0\.000" becomes 0.000.
		assertEquals(3.14159, c.getNumber(), 0);
		assertEquals("0.000", book.getNumberFormats().get(sheet.getCellFormat(0, 0).getFormatIndex()));
		assertTrue(sheet.getCellContent(0, 1).getBoolean());
		assertEquals(7, sheet.getCellContent(0, 2).getError());
		assertEquals("007", book.getString(sheet.getCellContent(0, 3).getStringIndex()));
		assertEquals(42, sheet.getCellContent(1, 0).getNumber(), 0);
		assertEquals(CellContent.BOOLEAN, sheet.getCellContent(1, 1).getType());
		// With no attribute, text still types itself: 42 becomes a number, TRUE a boolean and #N/A
		// an error code. With x:fmla, the displayed 4 is kept as a string.
		assertEquals(42, sheet.getCellContent(1, 2).getError());
		assertEquals("4", book.getString(sheet.getCellContent(1, 3).getStringIndex()));
		assertEquals("Bob", book.getSummaryInfo().getLastAuthor());
		assertEquals("Acme", book.getDocSummaryInfo().getCompany());
		assertEquals(1.5f, sheet.getZoom(), 0);
		assertTrue(sheet.isFreezePanes());
		assertTrue(sheet.getProtection().isProtected());
		// Zoom 150 reads as 1.5. $B$4:$C$5 becomes the zero-based range of rows 3 to 4 and columns
		// 1 to 2.
		assertEquals(new CellRange(3, 1, 4, 2).toString(), sheet.getSelection().getRanges()[0].toString());
	}

	@Test
	public void valueTypeRules() throws Exception {
		Sheet sheet = read("", "<tr><td x:fmla=\"SUM(\" x:num=\"5\">6</td><td x:fmla=\"=\">7</td>"
				+ "<td x:err=\"#BAD\">#BAD</td><td x:num>1e3</td><td>#REF!</td><td>false</td>"
				+ "<td x:bool=\"TRUE\">WAHR</td></tr>").getSheet(0);
		// A formula that does not parse leaves the x:num value 5, and a bare "=" with no x:num
		// gives a string. An unknown x:err and a plain #REF! each give an error code, x:num with
		// no value reads the text 1e3, and x:bool wins over the text WAHR.
		assertEquals(5, sheet.getCellContent(0, 0).getNumber(), 0);
		assertEquals(CellContent.STRING, sheet.getCellContent(0, 1).getType());
		assertEquals(15, sheet.getCellContent(0, 2).getError());
		assertEquals(1000, sheet.getCellContent(0, 3).getNumber(), 0);
		assertEquals(23, sheet.getCellContent(0, 4).getError());
		assertFalse(sheet.getCellContent(0, 5).getBoolean());
		assertTrue(sheet.getCellContent(0, 6).getBoolean());
	}

	@Test
	public void referenceParser() {
		CellRange r = new CellRange();
		// Accepts $-absolute A1 and R1C1 references, and with the last argument true a
		// sheet-qualified range. D5:C3 is reordered to C3:D5, and three parts throw.
		CellRange.parse(r, 0, 0, "$A$1:$B$2", false);
		assertEquals("A1:B2", r.toString());
		CellRange.parse(r, 0, 0, "R2C3:R4C5", false);
		assertEquals("C2:E4", r.toString());
		CellRange.parse(r, 0, 0, "Sheet1!D5:C3", true);
		assertEquals("C3:D5", r.toString());
		try {
			CellRange.parse(r, 0, 0, "A1:B2:C3", false);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void islandReaders() throws Exception {
		Book book = read(island("<o:OfficeDocumentSettings><o:Colors><o:Color><o:Index>2</o:Index>"
				+ "<o:RGB>#123456</o:RGB></o:Color></o:Colors></o:OfficeDocumentSettings><x:ExcelWorkbook>"
				+ "<x:ExcelWorksheets><x:ExcelWorksheet><x:Name>A</x:Name></x:ExcelWorksheet><x:ExcelWorksheet>"
				+ "<x:Name>B</x:Name><x:WorksheetOptions><x:Selected/><x:TabColorIndex>10</x:TabColorIndex>"
				+ "<x:DoNotDisplayGridlines/></x:WorksheetOptions></x:ExcelWorksheet></x:ExcelWorksheets>"
				+ "</x:ExcelWorkbook>"), "<tr><td>1</td></tr>");
		// The mask ignores the top byte, so only the RGB set from the island is compared.
		assertEquals(0x123456, book.getPalette().getColor(2) & 0xffffff);
		assertEquals(2, book.getSheetCount());
		assertEquals("B", book.getSheet(1).getName());
		// Selected on the second sheet makes it active, and its DoNotDisplayGridlines leaves the
		// first sheet's gridlines shown.
		assertEquals(1, book.getActiveSheet());
		assertEquals(2, book.getSheet(1).getTabColor());
		assertFalse(book.getSheet(1).isShowGridlines());
		assertTrue(book.getSheet(0).isShowGridlines());
		// An island with a raw "&" and no closing tags gives no company, yet the table still
		// imports.
		book = read(island("<o:DocumentProperties><o:Company>A & B</o:Company>"), "<tr><td>1</td></tr>");
		assertNull(book.getDocSummaryInfo().getCompany());
		assertEquals(1, book.getSheet(0).getCellContent(0, 0).getNumber(), 0);
	}
}
