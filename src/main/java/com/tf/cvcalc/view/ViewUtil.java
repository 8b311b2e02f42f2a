package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Picture;
import com.tf.cvcalc.doc.Sheet;
import com.tf.drawing.DrawingObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

/**
 * Helpers the import filters use for paths and drawings.
 */
public final class ViewUtil {

	private ViewUtil() {
	}

	/**
	 * Returns the folder of a document given as a file path or a file: URL ("file:/a/b.html" and
	 * "/a/b.html" give "/a"). A path naming an existing folder is returned as it is. For other
	 * URLs the text before the last '/' is returned.
	 * @param baseUrl path or URL of the document, may be null
	 * @return absolute folder path, null when baseUrl is null
	 */
	public static String getDirectory(String baseUrl) {
		if (baseUrl == null) {
			return null;
		}
		File file;
		// The match ignores case, so "FILE:" and "File:" URLs are also read as local paths.
		if (baseUrl.regionMatches(true, 0, "file:", 0, 5)) {
			try {
				// The URI constructor decodes escapes such as %20. File(URI) throws for a URI with
				// an authority, and that also lands in the fallback below.
				file = new File(new URI(baseUrl));
			} catch (Exception e) {
				// not a well formed URI (for example unescaped spaces): take the path part as it is
				String path = baseUrl.substring(5);
				if (path.startsWith("//")) {
					int slash = path.indexOf('/', 2);
					path = slash < 0 ? "" : path.substring(slash);
				}
				file = new File(path);
			}
		} else if (baseUrl.indexOf("://") > 0) {
			int slash = baseUrl.lastIndexOf('/');
			return slash < baseUrl.indexOf("://") + 3 ? baseUrl : baseUrl.substring(0, slash);
		} else {
			file = new File(baseUrl);
		}
		// Relative paths are resolved against the working directory before the folder test.
		file = file.getAbsoluteFile();
		return file.isDirectory() ? file.getPath() : file.getParent();
	}

	/**
	 * Makes a drawing whose shape is a picture holding the image.
	 * @param image the image
	 * @param sheet sheet the drawing is for
	 * @return the drawing, without anchor
	 */
	public static DrawingObject createDrawing(BufferedImage image, Sheet sheet) {
		return new DrawingObject(new Picture(image));
	}

	/**
	 * Makes an anchor placing the picture at a cell with the image's size.
	 * @param sheet sheet of the cell
	 * @param picture the picture
	 * @param row row of the top left corner
	 * @param col column of the top left corner
	 * @return the anchor
	 */
	public static DrawingObject.Anchor createAnchor(Sheet sheet, Picture picture, int row, int col) {
		return new DrawingObject.Anchor(row, col, picture.getWidth(), picture.getHeight());
	}
}
