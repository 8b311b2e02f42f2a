package com.tf.cvcalc.doc;

import com.tf.calc.ctrl.filter.FilterDefaults;
import com.tf.calc.ctrl.filter.FilterPreferences;
import com.tf.cvcalc.base.format.ColorPalette;
import com.tf.cvcalc.base.format.FormatRegistry;
import com.tf.cvcalc.base.format.FormatTable;
import com.tf.cvcalc.base.format.NumberFormatList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A workbook: sheets, shared strings, format tables, palette and document properties.
 */
public class Book {
	private final List<Sheet> sheets = new ArrayList<>();
	private final List<String> strings = new ArrayList<>();
	/**
	 * Maps each string to its position in strings. Only addString changes the two, and it changes
	 * both together.
	 */
	private final Map<String, Integer> stringIndexes = new HashMap<>();
	private final FormatTable formatTable = new FormatTable();
	private final FormatRegistry formatRegistry = new FormatRegistry();
	private final NumberFormatList numberFormats = new NumberFormatList();
	private final ColorPalette palette = new ColorPalette();
	private final SummaryInfo summaryInfo = new SummaryInfo();
	private final DocSummaryInfo docSummaryInfo = new DocSummaryInfo();
	private final Properties properties = new Properties();
	private final Settings settings = new Settings();
	/**
	 * Null until setOptions is called.
	 */
	private FilterDefaults.Options options;
	/**
	 * insertSheet and removeSheet keep this on the same sheet. setActiveSheet does not check the
	 * range.
	 */
	private int activeSheet;

	/**
	 * Creates the default sheets (count from the settings defaults, at least one) when the
	 * book has none.
	 */
	public void initialize() {
		// Only an empty book gets sheets. With no defaults, or a count of zero or less, it still
		// gets one sheet.
		if (sheets.isEmpty()) {
			FilterPreferences.Defaults d = settings.getDefaults();
			setSheetCount(d == null ? 1 : Math.max(1, d.getSheetCount()));
		}
	}

	public void setOptions(FilterDefaults.Options options) {
		this.options = options;
	}

	public FilterDefaults.Options getOptions() {
		return options;
	}

	public Settings getSettings() {
		return settings;
	}

	public FormatTable getFormatTable() {
		return formatTable;
	}

	public FormatRegistry getFormatRegistry() {
		return formatRegistry;
	}

	public NumberFormatList getNumberFormats() {
		return numberFormats;
	}

	public ColorPalette getPalette() {
		return palette;
	}

	public SummaryInfo getSummaryInfo() {
		return summaryInfo;
	}

	public DocSummaryInfo getDocSummaryInfo() {
		return docSummaryInfo;
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * Adds a string to the shared string table; equal strings share one index.
	 * @return the string's index
	 */
	public int addString(String s) {
		Integer index = stringIndexes.get(s);
		if (index == null) {
			index = strings.size();
			strings.add(s);
			stringIndexes.put(s, index);
		}
		return index;
	}

	public String getString(int index) {
		return strings.get(index);
	}

	/** @return the sheet at index, null when there is none */
	public Sheet getSheet(int index) {
		return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
	}

	public int getSheetCount() {
		return sheets.size();
	}

	/** Adds sheets at the end or removes them from the end until there are count sheets. */
	public void setSheetCount(int count) {
		// Growing appends at the end and shrinking drops the last sheets. A count of 0 empties the
		// book.
		while (sheets.size() < count) {
			insertSheet(sheets.size());
		}
		while (sheets.size() > count) {
			removeSheet(sheets.size() - 1);
		}
	}

	/** Inserts a new sheet named "SheetN" (first unused N) at index. */
	public void insertSheet(int index) {
		FilterPreferences.Defaults d = settings.getDefaults();
		Sheet sheet = new Sheet(this, newSheetName());
		if (d != null) {
			// The default row height is applied to the new sheet only. Existing sheets keep their
			// own.
			sheet.setDefaultRowHeight(d.getRowHeight());
		}
		sheets.add(index, sheet);
		// Shifts the active index so the same sheet stays active. Example: active 1, insert at 0,
		// active becomes 2. The first sheet of an empty book leaves it at 0.
		if (index <= activeSheet && sheets.size() > 1) {
			activeSheet++;
		}
	}

	public void removeSheet(int index) {
		sheets.remove(index);
		// With 3 sheets and active 2, removing 2 gives active 1. Removing 0 while active is 1
		// gives 0. Removing the active sheet when it is not the last makes the next sheet active.
		// It never goes below 0.
		if (index < activeSheet || activeSheet >= sheets.size()) {
			activeSheet = Math.max(0, activeSheet - 1);
		}
	}

	/** @return position of the sheet in the book, -1 when it is not in it */
	public int indexOf(Sheet sheet) {
		return sheets.indexOf(sheet);
	}

	public void setActiveSheet(int index) {
		activeSheet = index;
	}

	public int getActiveSheet() {
		return activeSheet;
	}

	private String newSheetName() {
		// Names are compared ignoring case, so "SHEET1" also blocks "Sheet1". The loop ends
		// because at most one name per sheet can be taken.
		for (int n = 1;; n++) {
			String name = "Sheet" + n;
			boolean used = false;
			for (Sheet s : sheets) {
				// Matching a name already in use means the next N is tried.
				used |= name.equalsIgnoreCase(s.getName());
			}
			if (!used) {
				return name;
			}
		}
	}

	/** Summary information: last author. */
	public static class SummaryInfo {
		private String lastAuthor;

		public String getLastAuthor() {
			return lastAuthor;
		}

		public void setLastAuthor(String lastAuthor) {
			this.lastAuthor = lastAuthor;
		}
	}

	/** Document summary information: company. */
	public static class DocSummaryInfo {
		private String company;

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}
	}

	/** Document properties: title. */
	public static class Properties {
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/** Book settings: the defaults new sheets are built with. */
	public static class Settings {
		private FilterPreferences.Defaults defaults;

		public FilterPreferences.Defaults getDefaults() {
			return defaults;
		}

		public void setDefaults(FilterPreferences.Defaults defaults) {
			this.defaults = defaults;
		}
	}
}
