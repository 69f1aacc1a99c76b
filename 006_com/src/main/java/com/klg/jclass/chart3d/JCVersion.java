package com.klg.jclass.chart3d;

import com.klg.jclass.util.Version;

/**
 * This class is the implementation of versioning for the Chart3d product.
 * 
 */
public final class JCVersion extends com.klg.jclass.util.Version {

	/**
	 * Return the version number of Chart3d.
	 * 
	 * @return String - the version of Chart3d
	 */
	public static String getVersionNumber() {
		// Both methods return the same string, read for this package name.
		return Version.getVersionString("com.klg.jclass.chart3d");
	}

	/**
	 * Return the version string of Chart3d.
	 * 
	 * @return String - the version string
	 */
	public static String getVersionString() {
		return Version.getVersionString("com.klg.jclass.chart3d");
	}

	/**
	 * Print out the version string to the console.
	 */
	public final static void main(String[] args) {
		System.out.println(getVersionString());
	}
}
