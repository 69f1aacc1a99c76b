package com.klg.jclass.table;

import com.klg.jclass.util.Version;

/**
 * The JCVersion class contains information about the version of the
 * table package.
 */
public final class JCVersion extends Version
{
	/**
	 * Return version string
	 * @return version string
	 */
	public static String getVersionString() {
		return getVersionString("com.klg.jclass.table");
	}
}
