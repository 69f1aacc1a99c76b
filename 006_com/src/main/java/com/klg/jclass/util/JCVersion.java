package com.klg.jclass.util;

/**
 * The JCVersion class contains information about the version of the
 * util package.
 */

public final class JCVersion extends Version
{
	/**
	 * Return version string
	 * @return version string
	 */
	public static String getVersionString() {
		return getVersionString("com.klg.jclass.util");
	}

	/**
	 * Returns version string
	 * @return version string
	 */
	public static String getVersionNumber() {
		return getVersionString("com.klg.jclass.util");
	}

	/**
	 * Prints out the version number.
	 */
	public static final void main(String args[])
	{
		System.out.println(getVersionString());
	}
}
