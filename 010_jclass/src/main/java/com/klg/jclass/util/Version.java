package com.klg.jclass.util;

import java.util.Hashtable;

public class Version {

    protected static Hashtable<String, String> versionHashTable = new Hashtable<String, String>();

    /**
     * The version of the component.
     */
    public static final String VERSION = " @@DV_VERSION_DOTTED@@";

    /**
     * The client license version number of the component.
     */
     public static final String CLIENT_LICENSE_VERSION = "6.5";

    /**
     * The license version number of the component.
     */
     public static final String LICENSE_VERSION = "6.2";

    /**
     * The build number of this release.
     */
    public static final String BUILD_NUMBER = getBuildNumber();

    /**
     * A null package name means this util package. Each result is cached per name, so it is built
     * only once.
     */
    public static String getVersionString(String pkgName) {
        if (pkgName == null) {
            pkgName = "com.klg.jclass.util";
        }

        String vString = versionHashTable.get(pkgName);

        if (vString == null) {
            String v = "";

            Package pkg = Package.getPackage(pkgName);
            
	    // When the package is not known, or its classes come without a manifest title or version,
	    // the name is paired with the VERSION text.
	    if (pkg == null || pkg.getSpecificationTitle() == null || pkg.getImplementationVersion() == null)
                v = pkgName + " @@DV_VERSION_DOTTED@@";
            else {
                v = pkg.getSpecificationTitle() + " " + pkg.getImplementationVersion();
            }
            
            // " Debug" is always appended, and the cached string keeps it too.
            v += " Debug";

            vString = v;
            // The cache is a Hashtable, so each put and get is synchronized. Two threads may still
            // build the same string, but they produce equal results.
            versionHashTable.put(pkgName, vString);
        }

        return vString;
    }

    public static String getVersionString() {
        return getVersionString("com.klg.jclass.util");
    }

    private static String getBuildNumber() {
	// falls back to a developer build while the placeholder is unreplaced
	String build_number = " @@BUILD_NUMBER@@";
	if (build_number.equals(" @@BUILD_NUMBER@@")) {
	    build_number = " DeveloperBuild";
	}
	return build_number;
    }
}
