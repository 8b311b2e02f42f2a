package com.tf.cvcalc.doc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A rectangle of cells, rows and columns 0-based and inclusive.
 */
public class CellRange {
	/** last row index of a sheet */
	public static final int MAX_ROW = 65535;
	/** last column index of a sheet */
	public static final int MAX_COLUMN = 255;

	/**
	 * Optional $ before the letters and the digits. Up to three letters match, but parseA1 rejects
	 * columns past "IV".
	 */
	private static final Pattern A1 = Pattern.compile("\\$?([A-Za-z]{1,3})\\$?(\\d+)");
	/**
	 * R and C are each optional, followed by an absolute number or a bracketed offset. The empty
	 * string also matches, and parseR1C1 rejects it.
	 */
	private static final Pattern R1C1 = Pattern.compile(
			"(?:(R)(\\[[-+]?\\d+\\]|\\d+)?)?(?:(C)(\\[[-+]?\\d+\\]|\\d+)?)?", Pattern.CASE_INSENSITIVE);

	private int firstRow;
	private int firstColumn;
	private int lastRow;
	private int lastColumn;

	/** The cell A1. */
	public CellRange() {
	}

	public CellRange(int firstRow, int firstCol, int lastRow, int lastCol) {
		this.firstRow = firstRow;
		this.firstColumn = firstCol;
		this.lastRow = lastRow;
		this.lastColumn = lastCol;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getLastRow() {
		return lastRow;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	/** Same as {@link #getFirstColumn()}. */
	public int getFirstCol() {
		return getFirstColumn();
	}

	/** Same as {@link #getLastColumn()}. */
	public int getLastCol() {
		return getLastColumn();
	}

	public void setLastRow(int row) {
		lastRow = row;
	}

	public void setLastCol(int col) {
		lastColumn = col;
	}

	public int getRowCount() {
		// A range whose first row is after its last gives 0 or less. fillRange relies on this.
		return lastRow - firstRow + 1;
	}

	public int getColumnCount() {
		return lastColumn - firstColumn + 1;
	}

	/**
	 * Grows this range to the smallest range holding both ranges.
	 * @param other range to take in
	 */
	public void union(CellRange other) {
		firstRow = Math.min(firstRow, other.firstRow);
		firstColumn = Math.min(firstColumn, other.firstColumn);
		lastRow = Math.max(lastRow, other.lastRow);
		lastColumn = Math.max(lastColumn, other.lastColumn);
	}

	/** Same as {@link #union(CellRange)}. */
	public void include(CellRange other) {
		union(other);
	}

	public boolean contains(int row, int col) {
		return row >= firstRow && row <= lastRow && col >= firstColumn && col <= lastColumn;
	}

	public boolean isSingleCell() {
		return firstRow == lastRow && firstColumn == lastColumn;
	}

	/**
	 * Moves the range.
	 * @param rows rows to add
	 * @param cols columns to add
	 */
	public void translate(int rows, int cols) {
		// The range is not clamped to 0..MAX_ROW or 0..MAX_COLUMN.
		firstRow += rows;
		lastRow += rows;
		firstColumn += cols;
		lastColumn += cols;
	}

	/**
	 * Fills target from a reference such as "A1", "$A$1:$B$2", "R1C1:R2C2", "R[1]C[-1]"
	 * (relative to baseRow/baseCol), "R2" (a whole row) or "C3" (a whole column). A sheet
	 * prefix ("Sheet1!A1") is skipped. r1c1 tells which syntax is tried first; a reference that
	 * is not valid in it is read in the other one.
	 * @throws IllegalArgumentException when the reference is valid in neither syntax
	 */
	public static void parse(CellRange target, int baseRow, int baseCol, String ref, boolean r1c1) {
		String text = ref.trim();
		int bang = text.lastIndexOf('!');
		if (bang >= 0) {
			text = text.substring(bang + 1);
		}
		// The limit of -1 keeps trailing empty parts, so "A1:" fails instead of reading as "A1".
		String[] parts = text.split(":", -1);
		if (parts.length > 2) {
			throw new IllegalArgumentException("Bad cell reference: " + ref);
		}
		// "C3" and "R2" are also valid A1 cells. With r1c1 false they are read as single cells,
		// and with r1c1 true as a whole column or row.
		int[] area = parseArea(parts, baseRow, baseCol, r1c1);
		if (area == null) {
			area = parseArea(parts, baseRow, baseCol, !r1c1);
		}
		if (area == null) {
			throw new IllegalArgumentException("Bad cell reference: " + ref);
		}
		// target is written only after a successful parse. On an exception it is unchanged.
		target.firstRow = area[0];
		target.firstColumn = area[1];
		target.lastRow = area[2];
		target.lastColumn = area[3];
	}

	/** The area covering all parts as {firstRow, firstCol, lastRow, lastCol}, null if a part is bad. */
	private static int[] parseArea(String[] parts, int baseRow, int baseCol, boolean r1c1) {
		int[] area = null;
		for (String part : parts) {
			int[] a = r1c1 ? parseR1C1(part.trim(), baseRow, baseCol) : parseA1(part.trim());
			if (a == null) {
				return null;
			}
			if (area == null) {
				area = a;
			} else {
				// Min and max give reversed corners their order, so "B2:A1" becomes A1:B2.
				area[0] = Math.min(area[0], a[0]);
				area[1] = Math.min(area[1], a[1]);
				area[2] = Math.max(area[2], a[2]);
				area[3] = Math.max(area[3], a[3]);
			}
		}
		return area;
	}

	private static int[] parseA1(String s) {
		Matcher m = A1.matcher(s);
		if (!m.matches()) {
			return null;
		}
		int col = 0;
		for (char ch : m.group(1).toUpperCase().toCharArray()) {
			// Letters count in bijective base 26: "AA" = 1*26+1 = 27, which becomes column 26.
			// "IV" gives 256, which becomes 255. "IW" is past MAX_COLUMN.
			col = col * 26 + (ch - 'A' + 1);
		}
		col--;
		int row = Integer.parseInt(m.group(2)) - 1;
		// Row "0" becomes -1 and is rejected. The column cannot be negative, because at least one
		// letter matched.
		if (row < 0 || row > MAX_ROW || col > MAX_COLUMN) {
			return null;
		}
		return new int[] { row, col, row, col };
	}

	private static int[] parseR1C1(String s, int baseRow, int baseCol) {
		Matcher m = R1C1.matcher(s);
		// Rejects text with neither an R nor a C part, including "".
		if (!m.matches() || (m.group(1) == null && m.group(3) == null)) {
			return null;
		}
		// A missing R part spans every row and a missing C part spans every column. "R2" gives
		// rows 1..1 and columns 0..255.
		int firstRow = 0;
		int lastRow = MAX_ROW;
		if (m.group(1) != null) {
			firstRow = lastRow = r1c1Index(m.group(2), baseRow);
		}
		int firstCol = 0;
		int lastCol = MAX_COLUMN;
		if (m.group(3) != null) {
			firstCol = lastCol = r1c1Index(m.group(4), baseCol);
		}
		// Offsets or "R0"/"C0" can leave the sheet. Returning null then lets the other syntax be
		// tried.
		if (firstRow < 0 || lastRow > MAX_ROW || firstCol < 0 || lastCol > MAX_COLUMN) {
			return null;
		}
		return new int[] { firstRow, firstCol, lastRow, lastCol };
	}

	/** "5" -> 4 (absolute, 1-based), "[-1]" -> base - 1, none -> base. */
	private static int r1c1Index(String s, int base) {
		if (s == null) {
			return base;
		}
		if (s.startsWith("[")) {
			// "[+2]" gives base + 2 and "[-1]" gives base - 1.
			return base + Integer.parseInt(s.substring(1, s.length() - 1).replace("+", ""));
		}
		return Integer.parseInt(s) - 1;
	}

	/** Column name: 0 -> "A", 26 -> "AA". */
	private static String columnName(int col) {
		StringBuilder sb = new StringBuilder();
		// The inverse of parseA1's letters. 255 gives c=256: 'V', then c=9 gives 'I', so the
		// result is "IV".
		for (int c = col + 1; c > 0; c = (c - 1) / 26) {
			sb.insert(0, (char) ('A' + (c - 1) % 26));
		}
		return sb.toString();
	}

	public boolean equals(Object o) {
		if (!(o instanceof CellRange)) {
			return false;
		}
		CellRange r = (CellRange) o;
		return r.firstRow == firstRow && r.firstColumn == firstColumn
				&& r.lastRow == lastRow && r.lastColumn == lastColumn;
	}

	public int hashCode() {
		// Uses the same four fields as equals, so equal ranges hash equally.
		return ((firstRow * 31 + firstColumn) * 31 + lastRow) * 31 + lastColumn;
	}

	/** @return "A1" for one cell, "A1:B2" otherwise */
	public String toString() {
		String first = columnName(firstColumn) + (firstRow + 1);
		if (isSingleCell()) {
			return first;
		}
		return first + ":" + columnName(lastColumn) + (lastRow + 1);
	}
}
