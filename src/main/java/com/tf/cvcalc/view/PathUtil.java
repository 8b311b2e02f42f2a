package com.tf.cvcalc.view;

/**
 * Path helpers.
 */
public final class PathUtil {

	private PathUtil() {
	}

	/**
	 * Returns the folder part of a relative link ("Book1_files/filelist.xml" gives
	 * "Book1_files"); both '/' and '\' separate folders.
	 * @param href the link
	 * @return the folder, "" when the link names a file without folder
	 */
	public static String toFolderName(String href) {
		// Taking the later of the two separators handles mixed links: "a\b/c.xml" gives "a\b".
		int sep = Math.max(href.lastIndexOf('/'), href.lastIndexOf('\\'));
		return sep < 0 ? "" : href.substring(0, sep);
	}
}
