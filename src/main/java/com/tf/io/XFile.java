package com.tf.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file named by its path.
 */
public class XFile {
	private final File file;

	/**
	 * @param path the path of the file
	 */
	public XFile(String path) {
		// The path is not checked here. A missing file only shows up when getInputStream throws
		// FileNotFoundException.
		file = new File(path);
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * Open the file for reading; the caller closes the stream.
	 * @return a stream over the file's bytes
	 * @throws IOException if the file cannot be opened
	 */
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
}
