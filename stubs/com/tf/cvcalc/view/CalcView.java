// A plain stand-in for the host spreadsheet program's window, not part of the filter.
package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.CellRange;

/**
 * A view showing a block of cells from the top left corner of the sheet.
 */
public class CalcView {
	private final BookView bookView;

	/**
	 * @param visibleColumns number of columns on screen
	 * @param visibleRows number of rows on screen
	 */
	public CalcView(int visibleColumns, int visibleRows) {
		bookView = new BookView(new Viewport(new CellRange(0, 0, visibleRows - 1, visibleColumns - 1)));
	}

	public BookView getBookView() {
		return bookView;
	}

	/** The part of the view showing the book. */
	public static class BookView {
		private final Viewport viewport;

		BookView(Viewport viewport) {
			this.viewport = viewport;
		}

		public Viewport getViewport() {
			return viewport;
		}
	}

	/** The visible area. */
	public static class Viewport {
		private final CellRange visibleRange;

		Viewport(CellRange visibleRange) {
			this.visibleRange = visibleRange;
		}

		/**
		 * @return the cells on screen
		 */
		public CellRange getVisibleRange() {
			return visibleRange;
		}
	}
}
