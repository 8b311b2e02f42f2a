package com.tf.drawing;

/**
 * A drawing placed on a sheet: a shape and the anchor that places it.
 */
public class DrawingObject {
	private final Object shape;
	/**
	 * anchor stays null until setAnchor is called. ViewUtil.createDrawing returns drawings in that
	 * state.
	 */
	private Anchor anchor;

	/**
	 * @param shape what is drawn (for an image, the picture)
	 */
	public DrawingObject(Object shape) {
		this.shape = shape;
	}

	public Object getShape() {
		return shape;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	/**
	 * Places a drawing with its top left corner at a cell, with a size in pixels.
	 */
	public static class Anchor {
		/**
		 * Every anchor field is final; moving or resizing a drawing means setting a new Anchor.
		 */
		private final int row;
		private final int column;
		private final int width;
		private final int height;

		public Anchor(int row, int column, int width, int height) {
			this.row = row;
			this.column = column;
			this.width = width;
			this.height = height;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/** @return width in pixels */
		public int getWidth() {
			return width;
		}

		/** @return height in pixels */
		public int getHeight() {
			return height;
		}

		/**
		 * Rows and columns are zero-based, so "row 1, col 0, 20x10 px" is a 20 by 10 image at cell
		 * A2.
		 */
		public String toString() {
			return "row " + row + ", col " + column + ", " + width + "x" + height + " px";
		}
	}
}
