/*
 * Reads an HTML file named on the command line into a new Book through HtmlImportFilter, then
 * prints a text view of the workbook: properties, then for each sheet its cells, merged regions,
 * picture anchors, column widths and custom row heights. main sniffs the bytes before importing
 * and can install a CalcView first. A missing argument exits with status 2, and any IO or runtime
 * failure exits with status 1. formatOf adds a format summary to a cell only where its style
 * differs from the sheet default.
 */
package com.tf.cvcalc.view.filter.html;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.format.CharFormat;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.doc.Book;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.ColumnFormat;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.filter.FilterInput;
import com.tf.cvcalc.view.CalcView;
import com.tf.cvcalc.view.ViewManager;
import com.tf.cvcalc.view.filter.html.read.HtmlSniffer;
import com.tf.drawing.DrawingObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Does the spreadsheet program's part: opens an HTML file through the filter and prints the
 * workbook. Usage: HtmlImportExample file.html [visibleColumns]
 */
public class HtmlImportExample {

	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: HtmlImportExample file.html [visibleColumns]");
			System.exit(2);
		}
		File file = new File(args[0]);
		try {
			// The whole file is read only to sniff it; a file not seen as HTML stops here before
			// any import.
			if (!HtmlSniffer.isHtml(Files.readAllBytes(file.toPath()))) {
				System.err.println(file + " is not an HTML file");
				System.exit(1);
			}
			if (args.length > 1) {
				// A non-numeric second argument throws NumberFormatException, which the
				// RuntimeException catch below turns into exit status 1.
				ViewManager.setCurrentView(new CalcView(Integer.parseInt(args[1]), 50));
			}
			Book book = new Book();
			HtmlImportFilter filter = new HtmlImportFilter(book);
			// The one-argument FilterInput takes the file's own URL as base, so relative links
			// resolve against the file's folder.
			filter.setInput(new FilterInput(file));
			filter.importHtml();
			print(book);
		} catch (IOException | RuntimeException e) {
			System.err.println("cannot open " + file + ": " + e);
			System.exit(1);
		}
	}

	/**
	 * Prints what a person would see of the workbook.
	 */
	static void print(Book book) {
		print("title", book.getProperties().getTitle());
		print("last author", book.getSummaryInfo().getLastAuthor());
		print("company", book.getDocSummaryInfo().getCompany());
		for (int i = 0; i < book.getSheetCount(); i++) {
			Sheet sheet = book.getSheet(i);
			System.out.println("sheet " + sheet.getName());
			CellRange used = sheet.getUsedRange();
			// Rows and columns start at 0 rather than the used range's first cell, so empty
			// leading cells are visited and skipped; a sheet without cells (null range) prints no
			// cells.
			for (int r = 0; used != null && r <= used.getLastRow(); r++) {
				for (int c = 0; c <= used.getLastColumn(); c++) {
					CellContent cell = sheet.getCellContent(r, c);
					String format = formatOf(sheet, cell.getStyleIndex());
					// A cell prints when it holds a value, or when it exists with a non-default
					// format; absent cells get the default style, so formatOf returns "" for them.
					if (!cell.isEmpty() || (sheet.hasCell(r, c) && !format.isEmpty())) {
						System.out.println("  " + new CellRange(r, c, r, c) + " " + valueOf(book, cell) + format);
					}
				}
			}
			for (CellRange merged : sheet.getContentStore().getMergedRegions()) {
				System.out.println("  merged " + merged);
			}
			for (int d = 0; d < sheet.getDrawingContainer().size(); d++) {
				DrawingObject.Anchor anchor = sheet.getDrawingContainer().get(d).getAnchor();
				// The anchor cell prints as a one-cell range, so row 2, column 1 shows as "B3".
				System.out.println("  picture at " + new CellRange(anchor.getRow(), anchor.getColumn(),
						anchor.getRow(), anchor.getColumn()) + " " + anchor.getWidth() + "x" + anchor.getHeight());
			}
			for (ColumnFormat column : sheet.getColumnFormats().getFormats()) {
				System.out.println("  column " + column.getFirstColumn() + " width " + column.getWidth());
			}
			for (Sheet.Row row : sheet.getRows()) {
				if (row.getRowFormat().isCustomHeight()) {
					// Rows are 0-based, so index 4 prints as "row 5", with the height in twips.
					System.out.println("  row " + (row.getIndex() + 1) + " height " + row.getRowFormat().getHeight());
				}
			}
		}
	}

	private static void print(String name, String value) {
		if (value != null) {
			System.out.println(name + ": " + value);
		}
	}

	private static String valueOf(Book book, CellContent cell) {
		switch (cell.getType()) {
		case CellContent.NUMBER:
			return cell.getNumber() + " (number)";
		case CellContent.STRING:
			// Escaping newlines keeps each cell on one output line.
			return "\"" + book.getString(cell.getStringIndex()).replace("\n", "\\n") + "\" (text)";
		case CellContent.BOOLEAN:
			return cell.getBoolean() + " (boolean)";
		case CellContent.ERROR:
			return cell.getError() + " (error)";
		default:
			return "(empty)";
		}
	}

	/**
	 * A short summary of the format where it differs from the default one, else "".
	 */
	private static String formatOf(Sheet sheet, short styleIndex) {
		Book book = sheet.getBook();
		CellFormat format = book.getFormatTable().getFormat(styleIndex);
		CellFormat plain = book.getFormatTable().getFormat(sheet.getDefaultStyleIndex());
		if (format.equals(plain)) {
			return "";
		}
		StringBuilder buf = new StringBuilder(" [");
		CharFormat font = book.getFormatRegistry().get(format.getFontIndex());
		buf.append(font.getFontName()).append(' ').append(font.getFontSize()).append("pt");
		byte flags = font.getStyleFlags();
		buf.append((flags & 4) != 0 ? " bold" : "").append((flags & 8) != 0 ? " italic" : "");
		buf.append(font.getUnderlineStyle() != 0 ? " underline" : "");
		buf.append((flags & 16) != 0 ? " strike" : "").append(" colour ").append(font.getColorIndex());
		// The format's own text follows the font part, then the number format string looked up by
		// the format's index.
		buf.append("; ").append(format).append("; numfmt \"")
				.append(book.getNumberFormats().get(format.getFormatIndex())).append("\"]");
		return buf.toString();
	}
}
