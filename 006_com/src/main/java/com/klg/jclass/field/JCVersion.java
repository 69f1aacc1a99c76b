package com.klg.jclass.field;

import com.klg.jclass.util.Version;

/**
 * The JCVersion class contains information about the version of the
 * field package.
 */

public final class JCVersion extends Version
{
	/**
	 * Return version string
	 * @return version string
	 */
	public static String getVersionString() {
		// The version is looked up by this package's name.
		return getVersionString("com.klg.jclass.field");
	}

	/**
	 * Returns version string
	 * @return version string
	 */
	public static String getVersionNumber() {
		// This returns exactly the same string as getVersionString().
		return getVersionString("com.klg.jclass.field");

	}

	/**
	 * Prints out the version number.
	 */
	public static final void main(String args[])
	{
		System.out.println(getVersionString());
	}
}
