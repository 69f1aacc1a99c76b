/*
 * Builds a readable version string for a package name and caches it, so the lookup runs once per
 * name. Both getVersionString methods share the cache; the no-argument form uses PACKAGE as the
 * key.
 */
package com.klg.jclass.util;

import java.util.Hashtable;

/** 
 * Know version information for JClass packages.
 */
public class Version {
    /**
     * Shared cache from package name to built string. Hashtable synchronizes each get and put, but
     * two threads may both miss and build the same entry.
     */
    protected static Hashtable<String,String> versionHashTable     = new Hashtable<String,String>();
    public static final String PACKAGE   = "com.klg.jclass.util";
    /** Implementation version for the package com.klg.jclass.util */
    public static final String VERSION = " 6.1.0";

    public static final String CLIENT_LICENSE_VERSION = "6.1";

    /** License version: Major.Minor
     */    
    public static final String LICENSE_VERSION       = "3.0";

    public static String getVersionString(String pkg){

    	String versionString;
    	versionString = versionHashTable.get(pkg);
    	if( versionString == null ){

    		Package p = Package.getPackage(pkg);
    		if(p == null){
    			// Package.getPackage returns null when no loaded class belongs to pkg, so the
    			// constant is appended: "com.klg.jclass.util" gives "com.klg.jclass.util 6.1.0",
    			// since VERSION starts with a space.
    			versionString = pkg + VERSION;
    		}else{
    			versionString = p.getSpecificationTitle() + " " + p.getImplementationVersion();
    		}
    		versionHashTable.put(pkg, versionString);
    	}

    	return versionString;
    }

    public static String getVersionString(){

    	String versionString;
    	versionString = versionHashTable.get(PACKAGE);
    	if( versionString == null ){

    		Package p = Package.getPackage(PACKAGE);
    		if(p == null){
    			versionString = PACKAGE + VERSION;
    		}else{
    			versionString = p.getSpecificationTitle() + " " + p.getImplementationVersion();
    		}
    		versionHashTable.put(PACKAGE, versionString);
    	}

    	return versionString;
    }


}
