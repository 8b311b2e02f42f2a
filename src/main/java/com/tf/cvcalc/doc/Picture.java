package com.tf.cvcalc.doc;

import java.awt.image.BufferedImage;

/**
 * An image shape.
 */
public class Picture {
	private final BufferedImage image;

	public Picture(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}

	/** @return width in pixels */
	public int getWidth() {
		// Read from the image on each call.
		return image.getWidth();
	}

	/** @return height in pixels */
	public int getHeight() {
		return image.getHeight();
	}
}
