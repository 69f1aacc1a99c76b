package com.klg.jclass.page;

import com.klg.jclass.util.Version;

/**
  * This class contains version information for page.
  * @see Version
  */
public final class JCVersion extends Version
{
    /**
      * This returns a <B>ready-to-print</B> <I>String</I> representing the version number and release type
      * of the software.
      * @return a <I>String</I> object containing a human readable form of the version
      */
    public static String getVersionString() { return (Version.getVersionString("com.klg.jclass.page")); }

    /**
      * This returns the version of the software.
      * @return a <I>String</I> object containing the version
      */
    public static String getVersionNumber() { return(Version.getVersionString("com.klg.jclass.page")); }

    /**
      * Prints the version string.
      * @param args command line arguments
      */
    public static final void main(String[] args)
    {
        // Prints the same text that getVersionString returns, looked up under the package name
        // com.klg.jclass.page.
        System.out.println(getVersionString());
    }

}
