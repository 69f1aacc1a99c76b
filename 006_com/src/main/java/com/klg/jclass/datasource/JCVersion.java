/*
 * Reports the version string registered for the com.klg.jclass.datasource package; both getters
 * make the same lookup, and main prints it.
 */
package com.klg.jclass.datasource;

import com.klg.jclass.util.Version;

public final class JCVersion extends Version {
    public static String getVersionString() {
        return getVersionString("com.klg.jclass.datasource");
    }
    public static String getVersionNumber() {
      return getVersionString("com.klg.jclass.datasource");
    }    
    public final static void main( String[] args ) {
        System.out.println( getVersionString() );
    }

} // JCVersion
