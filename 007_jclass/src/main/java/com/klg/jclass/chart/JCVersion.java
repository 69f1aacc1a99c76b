package com.klg.jclass.chart;

import com.klg.jclass.util.Version;

/**
 * Chart version number reporting class.
 */
public final class JCVersion extends Version {

	/**
	 * Returns the individual version number.
	 */
	public static String getVersionNumber() {
		// This is the same lookup as getVersionString, so both methods return the same string.
		return Version.getVersionString("com.klg.jclass.chart");
	}

    /**
     * Returns the version name and number.
     */
    public static String getVersionString() {
        return Version.getVersionString("com.klg.jclass.chart");
    }
	
    public static final void main(String args[]) {
    	System.out.println(getVersionString());
    }
}
