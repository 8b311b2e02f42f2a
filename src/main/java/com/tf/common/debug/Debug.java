package com.tf.common.debug;

/**
 * Switch and output for debug messages. Turned on with the system property "tf.debug=true".
 */
public class Debug {
	/** Whether debug output is wanted. */
	public static boolean DEBUG = Boolean.getBoolean("tf.debug");

	private Debug() {
	}

	/**
	 * Print the stack trace of a throwable.
	 * @param t the throwable
	 */
	public static void trace(Throwable t) {
		// Writes to standard error whether or not DEBUG is set.
		t.printStackTrace();
	}
}
