package com.tf.cvcalc.doc;

import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.base.text.TextRun;
import com.tf.cvcalc.base.util.CellContent;
import com.tf.cvcalc.doc.filter.ColorIndexUtil;
import com.tf.drawing.DrawingObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * One worksheet: cells keyed by (row, column), merged regions, row and column formats,
 * drawings and view settings.
 */
public class Sheet {
	private final Book book;
	private String name;
	private boolean formatted = true;
	private short defaultStyleIndex;
	/**
	 * 255 twips = 12.75 pt. Given to rows only when they are created.
	 */
	private short defaultRowHeight = 255;

	/** cells ordered by row, then column */
	private final TreeMap<Long, CellContent> cells = new TreeMap<>();
	private final TreeMap<Integer, Row> rows = new TreeMap<>();
	private final ColumnFormatTable columnFormats = new ColumnFormatTable();
	private final ContentStore contentStore = new ContentStore();
	private final DrawingContainer drawings = new DrawingContainer();
	private final Selection selection = new Selection();
	private final Protection protection = new Protection();

	// view settings
	private boolean unsynced;
	private float zoom = 1.0f;
	/**
	 * A palette index. The getter documents -1 as "none".
	 */
	private short tabColor = ColorIndexUtil.NO_TAB_COLOR;
	private boolean showGridlines = true;
	private int topRowVisible;
	private int leftColumnVisible;
	private boolean freezePanes;
	private int splitHorizontal;
	private int topRowBottomPane;
	private int splitVertical;
	private int leftColumnRightPane;
	/** 3 = the top left pane, the only one of a sheet that is not split */
	private short activePane = 3;

	public Sheet(Book book, String name) {
		this.book = book;
		this.name = name;
	}

	public Book getBook() {
		return book;
	}

	/** @return position of this sheet in its book */
	public int getIndex() {
		// -1 once the sheet is no longer in its book.
		return book.indexOf(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFormatted(boolean formatted) {
		this.formatted = formatted;
	}

	/** @return style index of cells that have none */
	public short getDefaultStyleIndex() {
		return defaultStyleIndex;
	}

	public void setDefaultStyleIndex(short index) {
		defaultStyleIndex = index;
	}

	public void setDefaultRowHeight(short height) {
		defaultRowHeight = height;
	}

	// ---- cells

	private static long key(int row, int col) {
		// The row goes in the upper 32 bits. The column is masked into the lower 32 so a negative
		// column cannot sign-extend over the row. For non-negative indexes the keys sort by row,
		// then column; fillRange's subMap depends on this.
		return ((long) row << 32) | (col & 0xffffffffL);
	}

	/** The cell's content, created with the default style when absent. */
	private CellContent cell(int row, int col) {
		// A new cell takes the default style as it is now. A later setDefaultStyleIndex does not
		// change existing cells.
		return cells.computeIfAbsent(key(row, col), k -> new CellContent(defaultStyleIndex));
	}

	public void setNumberValue(int row, int col, double value, short styleIndex) {
		CellContent c = cell(row, col);
		// The value setter clears the runs and keeps the style; the style given here then replaces
		// it.
		c.setNumber(value);
		c.setStyleIndex(styleIndex);
	}

	/**
	 * @param index index in the book's string table ({@link Book#addString(String)})
	 */
	public void setStringIndex(int row, int col, int index, short styleIndex) {
		CellContent c = cell(row, col);
		c.setStringIndex(index);
		c.setStyleIndex(styleIndex);
	}

	public void setBooleanValue(int row, int col, boolean value, short styleIndex) {
		CellContent c = cell(row, col);
		c.setBoolean(value);
		c.setStyleIndex(styleIndex);
	}

	public void setErrorValue(int row, int col, byte code, short styleIndex) {
		CellContent c = cell(row, col);
		c.setError(code);
		c.setStyleIndex(styleIndex);
	}

	/** Sets the format runs of the cell's string (run style = font index in the format registry). */
	public void setFormatRuns(int row, int col, TextRun[] runs) {
		// Call after setStringIndex: every later value setter drops the runs. Creates the cell if
		// absent.
		cell(row, col).setFormatRuns(runs);
	}

	/** Sets the cell's style index; the value is kept. */
	public void setCellFormatIndex(int row, int col, short styleIndex) {
		// Creates an empty cell when absent, so a styled-only cell counts in getUsedRange.
		cell(row, col).setStyleIndex(styleIndex);
	}

	/** Same as {@link #setCellFormatIndex(int, int, short)}. */
	public void setCellStyle(int row, int col, short styleIndex) {
		setCellFormatIndex(row, col, styleIndex);
	}

	/** @return the cell's style index, the default style index when there is no cell */
	public short getCellFormatIndex(int row, int col) {
		CellContent c = cells.get(key(row, col));
		return c == null ? defaultStyleIndex : c.getStyleIndex();
	}

	/** @return the book's format at styleIndex */
	public CellFormat getCellFormat(short styleIndex) {
		// An index beyond the format table throws IndexOutOfBoundsException.
		return book.getFormatTable().getFormat(styleIndex);
	}

	/** @return the cell's format */
	public CellFormat getCellFormat(int row, int col) {
		return getCellFormat(getCellFormatIndex(row, col));
	}

	/** @return a copy of the cell's content; an empty content with the default style when there is no cell */
	public CellContent getCellContent(int row, int col) {
		CellContent c = cells.get(key(row, col));
		// A copy, so changes to it do not reach the sheet. The run array is still shared.
		return c == null ? new CellContent(defaultStyleIndex) : c.copy();
	}

	public boolean hasCell(int row, int col) {
		return cells.containsKey(key(row, col));
	}

	/** @return the smallest range holding every cell, null when the sheet has none */
	public CellRange getUsedRange() {
		CellRange range = null;
		// Every stored key counts, including styled-only cells and cells emptied by a merge.
		for (long k : cells.keySet()) {
			// This is the inverse of key(): the unsigned shift gives the row, and the int cast
			// keeps the low 32 bits, which hold the column.
			int row = (int) (k >>> 32);
			int col = (int) k;
			if (range == null) {
				range = new CellRange(row, col, row, col);
			} else {
				range.union(new CellRange(row, col, row, col));
			}
		}
		return range;
	}

	public ContentStore getContentStore() {
		return contentStore;
	}

	// ---- rows, columns, drawings

	/** @return the row, created when absent */
	public Row getRow(int index) {
		// A new row gets defaultRowHeight as it is now. Existing rows keep their height.
		return rows.computeIfAbsent(index, i -> new Row(i, new RowFormat(defaultRowHeight)));
	}

	/** @return the rows created so far, ordered by index */
	public Collection<Row> getRows() {
		return Collections.unmodifiableCollection(rows.values());
	}

	public ColumnFormatTable getColumnFormats() {
		return columnFormats;
	}

	public DrawingContainer getDrawingContainer() {
		return drawings;
	}

	public Selection getSelection() {
		return selection;
	}

	public Protection getProtection() {
		return protection;
	}

	// ---- view settings

	public void setUnsynced(boolean unsynced) {
		this.unsynced = unsynced;
	}

	/** @return zoom factor, 1 = 100 % */
	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** @return palette index of the tab colour, -1 for none */
	public short getTabColor() {
		return tabColor;
	}

	public void setTabColor(short paletteIndex) {
		tabColor = paletteIndex;
	}

	public boolean isShowGridlines() {
		return showGridlines;
	}

	public void setShowGridlines(boolean show) {
		showGridlines = show;
	}

	public void setTopRowVisible(int row) {
		topRowVisible = row;
	}

	public void setLeftColumnVisible(int col) {
		leftColumnVisible = col;
	}

	public boolean isFreezePanes() {
		return freezePanes;
	}

	public void setFreezePanes(boolean freeze) {
		freezePanes = freeze;
	}

	public void setSplitHorizontal(int split) {
		splitHorizontal = split;
	}

	public void setTopRowBottomPane(int row) {
		topRowBottomPane = row;
	}

	public void setSplitVertical(int split) {
		splitVertical = split;
	}

	public void setLeftColumnRightPane(int col) {
		leftColumnRightPane = col;
	}

	public void setActivePane(short pane) {
		activePane = pane;
	}

	// ---- small holders

	/**
	 * Merged regions. Each region holds the content of its top left cell; the other cells of
	 * the region are covered (their values are removed, their styles stay).
	 */
	public class ContentStore {
		/**
		 * An inner class, so it can reach the sheet's cells.
		 */
		private final List<CellRange> merged = new ArrayList<>();

		/**
		 * Makes range one merged region holding content in its top left cell. Regions the new
		 * one overlaps are dropped. A range of one cell (or none) only sets the corner content.
		 * @param range the region
		 * @param content content of the top left cell
		 */
		public void fillRange(CellRange range, CellContent content) {
			int r0 = range.getFirstRow();
			int c0 = range.getFirstColumn();
			// A range whose first row or column is after its last, or a single cell, only sets the
			// corner.
			if (range.getRowCount() > 0 && range.getColumnCount() > 0 && !range.isSingleCell()) {
				CellRange region = new CellRange(r0, c0, range.getLastRow(), range.getLastColumn());
				// Any region sharing at least one cell is removed whole, not trimmed. An existing
				// A1:B2 is dropped when B2:C3 is merged.
				merged.removeIf(m -> m.getFirstRow() <= region.getLastRow() && region.getFirstRow() <= m.getLastRow()
						&& m.getFirstColumn() <= region.getLastColumn() && region.getFirstColumn() <= m.getLastColumn());
				merged.add(region);
				// Covered cells are cleared, not removed: they keep their style and stay in
				// getUsedRange. The corner is cleared too, before it is replaced below.
				for (int r = r0; r <= region.getLastRow(); r++) {
					// The key order keeps this subMap inside row r, from column c0 to the last
					// column.
					for (CellContent c : cells.subMap(key(r, c0), true, key(r, region.getLastColumn()), true).values()) {
						c.clear();
					}
				}
			}
			// Done after the clearing, so the corner survives. A copy replaces the whole corner,
			// including its style.
			cells.put(key(r0, c0), content.copy());
		}

		/** @return the merged regions in the order they were made */
		public List<CellRange> getMergedRegions() {
			return Collections.unmodifiableList(merged);
		}
	}

	/** A row and its format. */
	public static class Row {
		private final int index;
		private final RowFormat format;

		public Row(int index, RowFormat format) {
			this.index = index;
			this.format = format;
		}

		public int getIndex() {
			return index;
		}

		public RowFormat getRowFormat() {
			return format;
		}
	}

	/** The drawings of a sheet. */
	public static class DrawingContainer {
		private final List<DrawingObject> objects = new ArrayList<>();

		public void add(DrawingObject drawing) {
			objects.add(drawing);
		}

		public int size() {
			return objects.size();
		}

		public DrawingObject get(int index) {
			return objects.get(index);
		}
	}

	/** Selected ranges and the active cell. */
	public static class Selection {
		/**
		 * By default the selection is A1.
		 */
		private CellRange[] ranges = { new CellRange() };
		private int activeRow;
		private int activeColumn;

		public CellRange[] getRanges() {
			// Returns the stored array itself, not a copy.
			return ranges;
		}

		public void setRanges(CellRange[] ranges) {
			this.ranges = ranges;
		}

		public void setActiveCell(int row, int col) {
			activeRow = row;
			activeColumn = col;
		}
	}

	/** Sheet protection. */
	public static class Protection {
		private boolean protectedSheet;

		public boolean isProtected() {
			return protectedSheet;
		}

		public void setProtected(boolean protect) {
			protectedSheet = protect;
		}
	}
}
