package com.tf.cvcalc.doc.filter;

import java.io.File;

/**
 * What a host gives an import filter: the source file and the base URL relative references
 * are resolved against.
 */
public class FilterInput {
	private final File source;
	private final String baseUrl;

	/**
	 * Input read from a file; the base URL is the file's own URL.
	 * @param source the file to read
	 */
	public FilterInput(File source) {
		// getAbsoluteFile comes first so a relative path still yields an absolute file: URL, which
		// ViewUtil.getDirectory can turn back into the folder.
		this(source, source.getAbsoluteFile().toURI().toString());
	}

	/**
	 * @param source the file to read
	 * @param baseUrl URL or path of the document, used to resolve relative references
	 */
	public FilterInput(File source, String baseUrl) {
		this.source = source;
		this.baseUrl = baseUrl;
	}

	public File getSource() {
		return source;
	}

	public String getBaseUrl() {
		return baseUrl;
	}
}
