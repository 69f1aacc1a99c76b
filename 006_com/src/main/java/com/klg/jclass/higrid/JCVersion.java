package com.klg.jclass.higrid;

import com.klg.jclass.util.Version;

/**
 * A class for retrieving the current product version.
 */
public final class JCVersion extends Version {

	/**
	 * getVersionString	returns the version string of the HiGrid package.
	 */
	public static String getVersionString() {
		// The version is looked up by this package's name.
		return Version.getVersionString("com.klg.jclass.higrid");
	}

	/**
	 * getVersionNumber	returns the version string of the HiGrid package,
	 * the same as getVersionString.
	 */
	public static String getVersionNumber() {
		// Always returns the same string as getVersionString.
		return Version.getVersionString("com.klg.jclass.higrid");
	}


	/**
	 * Prints the JClass version information to the standard output.
	 */
	public static final void main(String[] args) {
		// Prints the version from the command line.
		System.out.println(JCVersion.getVersionString());
	}
}
