package com.tf.cvcalc.view.filter.html.read;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet files a workbook frameset links, one per sheet, with the sheet names its script
 * gives.
 */
public class HyperlinkInfo {
	/**
	 * urls and names are parallel by position: entry i of names is the script's name for sheet
	 * file i.
	 */
	private List urls = new ArrayList();
	private List names = new ArrayList();
	private String href;

	/**
	 * Adds the link of one sheet file.
	 */
	public void addUrl(String url) {
		urls.add(url);
	}

	/**
	 * Keeps the source of the frame that shows the sheets.
	 */
	public void setHref(String href) {
		this.href = href;
	}

	public int getCount() {
		return urls.size();
	}

	public String getUrl(int index) {
		return (String) urls.get(index);
	}

	/**
	 * Returns the sheet's name, or null when the script named fewer sheets.
	 */
	public String getName(int index) {
		// The bound check lets the script name fewer sheets than are linked without throwing
		// IndexOutOfBoundsException.
		return index < names.size() ? (String) names.get(index) : null;
	}

	/**
	 * The linked sheets, one entry each, for which the script names are read.
	 */
	public List getUrls() {
		return urls;
	}

	public void addSheetName(String name) {
		names.add(name);
	}
}
