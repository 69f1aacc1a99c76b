package com.klg.jclass.chart;

import com.klg.jclass.util.Version;

/**
 * Access the current JClass Chart version.
 * <p>
 * To display the version, type:
 * <pre> java -cp &lt;your_classpath;JClassChartProductNeeded;JClassCommon.jar&gt; 
 * com.klg.jclass.chart.JCVersion
 * </pre>
 */
public final class JCVersion extends Version
{
    /**
     * Package name used as the key when Version looks up the version information.
     */
    final static String PACKAGE = "com.klg.jclass.chart";

    /**
     * Returns a description of the current JClass Chart version.  This string
     * contains the product name, version, and build date.
     */
    public static String getVersionString() {
        // Full description (product, version, build date) for this package.
        return getVersionString(PACKAGE);
    }

    /**
     * Returns the current JClass Chart version.
     * @return The version.
     */
    public static String getVersionNumber() {
        return getVersionString(PACKAGE);
    }

    /**
     * Prints the version description to the console.
     */
    public static void main( String args[] ) {
        System.out.println( getVersionString() );
    }

}
