/*
 * Builds a display string naming a package and its version, and caches it per package in a shared
 * static table. On the first request for a package it reads the runtime Package's specification
 * title and implementation version, and falls back to the package name plus VERSION.
 */
package com.klg.jclass.util;

import java.util.Hashtable;

public class Version {

    /**
     * Keyed by package name; entries are never removed, so later calls return the first string
     * computed.
     */
    protected static Hashtable versionHashTable = new Hashtable();

    public static final String PACKAGE = "com.klg.jclass.util";
    public static final String VERSION = " 6.2.0";
    public static final String CLIENT_LICENSE_VERSION = "6.2";
    public static final String LICENSE_VERSION = "4.0";

    /**
     * Returns the version string of the given package, caching the result.
     */
    public static String getVersionString(String pkg) {
        if (pkg == null) {
            pkg = PACKAGE;
        }
        String versionString = (String)versionHashTable.get(pkg);
        if (versionString == null) {
            Package p = Package.getPackage(pkg);
            if (p == null) {
                versionString = pkg + VERSION; // just tack on the VERSION constant
            }
            else {
                String title = p.getSpecificationTitle();
                String implVersion = p.getImplementationVersion();
                // If either manifest value is missing, the fallback string is "com.klg.jclass.util
                // 6.2.0"; the leading space in VERSION separates the two parts.
                if (title == null || implVersion == null) {
                    versionString = pkg + VERSION;
                }
                else {
                    versionString = title + " " + implVersion;
                }
            }
            versionHashTable.put(pkg, versionString);
        }
        return versionString;
    }

    /**
     * Returns the version string of this package.
     */
    public static String getVersionString() {
        return getVersionString(PACKAGE);
    }

}
