package com.tf.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads whole files.
 */
public class XFUtil {
	private XFUtil() {
	}

	/**
	 * @param file the file
	 * @return all its bytes
	 * @throws IOException if the file cannot be read
	 */
	public static byte[] readBytes(XFile file) throws IOException {
		return readBytes(file.getFile());
	}

	/**
	 * @param file the file
	 * @return all its bytes
	 * @throws IOException if the file cannot be read
	 */
	public static byte[] readBytes(File file) throws IOException {
		// The whole file is read into memory at once, so very large files need a matching heap.
		return Files.readAllBytes(file.toPath());
	}
}
