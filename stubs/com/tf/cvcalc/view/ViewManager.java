// A plain stand-in for the host spreadsheet program's window, not part of the filter.
package com.tf.cvcalc.view;

/**
 * Knows the open view, if any.
 */
public class ViewManager {
	private static CalcView currentView;

	private ViewManager() {
	}

	/**
	 * @return the open view, or null when none is open
	 */
	public static CalcView getCurrentView() {
		return currentView;
	}

	/**
	 * Open a view, or close the open one with null.
	 * @param view the view
	 */
	public static void setCurrentView(CalcView view) {
		currentView = view;
	}
}
