package com.klg.jclass.swing;

/**
 * Version information for this package.
 */
public class Version
{
	/**
	 * Returns the version string for a given package.
	 * @param package_name The package whose version that you want.
	 */
	public static String getVersionString(String package_name)
	{
		return JCVersion.getVersionString(package_name);
	}
	/**
	 * Returns the version string for the com.klg.jclass.swing package.
	 */
	public static String getVersionString()
	{
		// Same as the one-argument form, given this class's own package name.
		return JCVersion.getVersionString("com.klg.jclass.swing");
	}
}
