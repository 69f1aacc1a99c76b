/*
 * Builds a version label from package metadata and caches it in one static field shared by both
 * methods, so the first call fixes the result for every later call, whatever name is passed.
 */
package com.klg.jclass.swing;

public class Version {

    protected static String versionString = null;
    public static final String PACKAGE = "com.klg.jclass.swing";

    public Version() {
    }

    public static String getVersionString(String name) {
        if (versionString == null) {
            // When the class loader knows no such package the fixed suffix is used; for example
            // "a.b" gives "a.b 6.0.0".
            Package myPack = Package.getPackage(name);
            if(myPack == null)
                versionString = name + " 6.0.0";
            else
                versionString = myPack.getSpecificationTitle() + " " + myPack.getImplementationVersion();

	}
        return versionString;
    }

    public static String getVersionString() {
        if (versionString == null) {
            Package myPack = Package.getPackage(PACKAGE);
            if(myPack == null)
                versionString = PACKAGE + " 6.0.0";
            else
                versionString = myPack.getSpecificationTitle() + " " + myPack.getImplementationVersion();
        }
        return versionString;
    }

}
