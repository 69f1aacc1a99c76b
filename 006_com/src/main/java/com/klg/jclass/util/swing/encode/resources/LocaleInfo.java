/*
 * Supplies the message text for encoding errors as a list resource bundle. Each public key
 * constant names one entry in a key-to-message table, and getContents hands that table to
 * ListResourceBundle, which answers lookups by key.
 */
package com.klg.jclass.util.swing.encode.resources;

import java.util.ListResourceBundle;

//resource information
public class LocaleInfo extends ListResourceBundle {
    /**
     * Lookups go through the bundle, so each constant must match the first element of exactly one
     * row in strings. The constant names differ from their string values, so callers should use
     * the constants rather than retype the text.
     */
    public static final String NEEDS_PAGELAYOUT           = "ENCODE_NEEDS_JCLASSPAGELAYOUT";
    public static final String NEEDS_GIF_LICENSE = "ENCODE_NEEDS_GIFLICENSE";
    public static final String ENCODER_DIALOG_TITLE = "ENCODE_DIALOG_TITLE";
    public static final String LOAD_ERROR = "ENCODER_LOAD_ERROR";
    

    /**
     * Each row pairs a key with its message; the longer messages embed \n breaks for display as
     * multi-line text.
     */
    static final Object[][] strings = {
	{ENCODER_DIALOG_TITLE, "Encoding Error"},
	{LOAD_ERROR, 
	 "Encoding failure - requested encoder missing from " +
	 "CLASSPATH"},
	{NEEDS_PAGELAYOUT,
	 "Encoding failure - requested encoder missing from " +
	 "CLASSPATH.\n\nIn order to enable this encoding, you " +
	 "must obtain JClass PageLayout\n" +
	 "from Northwind Labs and place it in your CLASSPATH" +
	 "/ext directory.\n\nFor details see " +
	 "http://www.northwind.example/products/"},
	  {NEEDS_GIF_LICENSE,
	   "GIF encoding failure - encoder MISSING.\n\n" +
	   "In order to enable GIF encoding, you must obtain a" +
	   " license from\n" +
	   "Unisys and send a copy of this license to " +
	   "Northwind Labs.  Northwind Labs will \n" +
	   "send the enabling software for GIF encoding" +
	   " upon receipt of a valid \n" +
	   "proof of license.\n\n" +
	   "Use of this software for providing LZW capability\n " +
	   "for any purpose is not authorized unless user first" +
	   " enters into a license\n agreement with Unisys under" +
	   " U.S. Patent No. 4,558,302 and foreign \ncounterparts.  " +
	   "For information concerning licensing, please contact: " +
	   "\n\nUnisys Corporation \n" +
	   "Welch Licensing Department - C1SW19 \n" + 
	   "Township Line &Union Meeting Roads \nP.O. Box 500 \n" +
	   "Blue Bell, PA   USA \n" + 
	   "19424"}
    };    
    
    public Object [][] getContents(){ return strings; }
}
