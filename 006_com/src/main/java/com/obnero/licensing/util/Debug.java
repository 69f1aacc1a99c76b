package com.obnero.licensing.util;

/**
 * Trace output of the licensing classes. A message is printed to System.err only when the
 * system property "com.obnero.licensing.debug" names its tag or is "all".
 */
public class Debug {

    public static void println(String tag, String message) {
	String tags = System.getProperty("com.obnero.licensing.debug");
	if (tags != null && (tags.equals("all") || ("," + tags + ",").indexOf("," + tag + ",") >= 0)) {
	    System.err.println(tag + ": " + message);
	}
    }
}
