/*
 * Prints the version string of the com.klg.jclass.beans package when run.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.Version;

public final class JCVersion extends Version {
    
    public static final void main( String[] args ) { 
    	System.out.println(getVersionString("com.klg.jclass.beans"));
    }
}
