/*
 * Returns a readable version string for a package name and caches it. Each call checks the shared
 * table first; on a miss it asks the runtime for the package's specification title and
 * implementation version, or falls back to the name plus VERSION, and stores the result so later
 * calls skip the lookup.
 */
package com.klg.jclass.util;

import java.util.Hashtable;

/**
 * Version class used to get JClass version information.
 */
public class Version
{
    /**
     * Get version of the com.klg.jclass.util package.
     * @return version.
     */
    public static String getVersionString()
    {
        String vString = (String)versionHashTable.get(PACKAGE);
        if (vString == null) {
            Package versionPackage = Package.getPackage(PACKAGE);
            // Package.getPackage gives null when no package by that name is known to the class
            // loader, so the fallback is used, giving "com.klg.jclass.util 4.5.1" here.
            if (versionPackage == null) {
                vString = PACKAGE + VERSION;
            }
            else {
                // If the manifest lacks either attribute, its getter returns null and the string
                // contains "null".
                vString = versionPackage.getSpecificationTitle() + " " + 
                    versionPackage.getImplementationVersion();
            }
            versionHashTable.put(PACKAGE, vString);
        }
        return vString;
    }

    /**
     * Get version of a JClass package.
     * @param packageName the name of the package
     * @return version.
     */
    public static String getVersionString(String packageName)
    {
        String vString = (String)versionHashTable.get(packageName);
        if (vString == null) {
            Package versionPackage = Package.getPackage(packageName);
            if (versionPackage == null) {
                vString = packageName + VERSION;
            }
            else {
                vString = versionPackage.getSpecificationTitle() + " " + 
                    versionPackage.getImplementationVersion();
            }
            versionHashTable.put(packageName, vString);
        }
        return vString;
    }


    /**
     * Keys are package names; entries are never removed.
     */
    protected static Hashtable versionHashTable = new Hashtable();

    public static final String PACKAGE = "com.klg.jclass.util";
    public static final String VERSION = " 4.5.1";
}
