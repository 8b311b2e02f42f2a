/*
 * Builds a workbook frameset in a temporary folder and checks that the import makes one sheet per
 * linked file. The main page's link tags name the sheet files and its script names the sheets.
 * Each sheet is named from the script and filled from its file, which shares one stylesheet. Other
 * cases check that a less-than sign in a sheet name stops name reading without losing sheet data,
 * and that a link outside the main page's folder fails the import with an IOException.
 */
package com.tf.cvcalc.view.filter.html;

import static org.junit.Assert.*;

import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FramesetTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates missing parent folders first, since the sheet files live in a Book_files subfolder.
	 */
	private void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** Writes a main file linking the given sheet files and returns it. */
	private File book(String... links) throws IOException {
		File dir = tmp.newFolder();
		StringBuilder page = new StringBuilder("<html><head><meta name=\"Excel Workbook Frameset\">"
				+ "<link rel=\"File-List\" href=\"Book_files/filelist.xml\">");
		for (String link : links) {
			page.append("<link id=\"shLink\" href=\"").append(link).append("\">");
		}
		// The script names indexes 0 and 1, and the frame's src is always the first link.
		page.append("<script language=\"JavaScript\">\n c_rgszSh[0] = \"Alpha\";\n c_rgszSh[1] = \"Beta\";\n"
				+ "</script></head><frameset rows=\"*,39\"><frame src=\"").append(links[0])
				.append("\" name=\"frSheet\"></frameset></html>");
		write(new File(dir, "Book.htm"), page.toString());
		write(new File(dir, "Book_files/stylesheet.css"), ".xl24 {font-weight:700}");
		// Both sheet files load stylesheet.css by a relative href that resolves inside Book_files.
		// Only sheet001 gets a second row, so row 1 tells the two sheets apart.
		for (int n = 1; n <= 2; n++) {
			write(new File(dir, "Book_files/sheet00" + n + ".htm"), "<html><head>"
					+ "<meta name=ProgId content=Excel.Sheet><link rel=Stylesheet href=stylesheet.css>"
					+ "</head><body><table><tr><td class=xl24>S" + n + "</td></tr>"
					+ (n == 1 ? "<tr><td>only1</td></tr>" : "") + "</table></body></html>");
		}
		// x.htm sits in the folder above dir, so the link ../x.htm leaves the main page's folder.
		write(new File(dir.getParentFile(), "x.htm"), "<html><body>outside</body></html>");
		return new File(dir, "Book.htm");
	}

	private Book read(File main) throws IOException {
		Book book = new Book();
		HtmlImportFilter filter = new HtmlImportFilter(book);
		filter.setInput(new FilterInput(main));
		filter.importHtml();
		return book;
	}

	@Test
	public void eachLinkedSheetIsNamedAndFilledFromItsFile() throws Exception {
		Book book = read(book("Book_files/sheet001.htm", "Book_files/sheet002.htm"));
		assertEquals(2, book.getSheetCount());
		for (int i = 0; i < 2; i++) {
			Sheet sheet = book.getSheet(i);
			assertEquals(i == 0 ? "Alpha" : "Beta", sheet.getName());
			assertEquals("S" + (i + 1), book.getString(sheet.getCellContent(0, 0).getStringIndex()));
			short font = sheet.getCellFormat(0, 0).getFontIndex();
			// Flag 4 can only come from the .xl24 rule in stylesheet.css, so this proves each
			// sheet file loaded the shared stylesheet.
			assertEquals(4, book.getFormatRegistry().get(font).getStyleFlags() & 4);
		}
		assertEquals("only1", book.getString(book.getSheet(0).getCellContent(1, 0).getStringIndex()));
		assertTrue(book.getSheet(1).getCellContent(1, 0).isEmpty());
	}

	@Test
	public void sheetNameSplitByALessThanSignIsLeftUnread() throws Exception {
		File main = book("Book_files/sheet001.htm", "Book_files/sheet002.htm");
		// Puts a less-than sign inside the second script string; the first name must still be read
		// and the second sheet still filled.
		write(main, new String(Files.readAllBytes(main.toPath()), "UTF-8").replace("Beta", "a<b"));
		Book book = read(main);
		assertEquals("Alpha", book.getSheet(0).getName());
		assertEquals("S2", book.getString(book.getSheet(1).getCellContent(0, 0).getStringIndex()));
	}

	@Test
	public void sheetLinkLeavingTheFolderIsRefused() throws Exception {
		File main = book("Book_files/sheet001.htm", "../x.htm");
		try {
			read(main);
			fail("no IOException");
		} catch (IOException e) {
			// The message must contain the refused path with the platform's separator, so the
			// expected text is built from File.separator.
			assertTrue(e.getMessage(), e.getMessage().contains(".." + File.separator + "x.htm"));
		}
	}
}
