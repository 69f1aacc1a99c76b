/*
 * English messages shown when an image encoding fails, held in a ListResourceBundle whose
 * getContents hands back one static key/value table. Callers look text up through the four public
 * key constants. The two NULL-image messages are the exception: their key is the message text
 * itself.
 */
package com.klg.jclass.util.swing.encode.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle
{
	/**
	 * These public constants let callers and translated bundles share one spelling. Each string is
	 * a lookup key, not the text the user sees.
	 */
	public static final String NEEDS_PAGELAYOUT	= "ENCODE_NEEDS_JCLASSPAGELAYOUT";
	public static final String NEEDS_GIF_LICENSE = "ENCODE_NEEDS_GIFLICENSE";
	public static final String ENCODER_DIALOG_TITLE = "ENCODE_DIALOG_TITLE";
	public static final String LOAD_ERROR = "ENCODER_LOAD_ERROR";

	/**
	 * Key/value pairs. The bundle rejects a null key or value with NullPointerException when it
	 * loads this table, and a repeated key keeps its last value.
	 */
	static final Object[][] strings = {
		{
			ENCODER_DIALOG_TITLE, "Encoding Error"
		},

		{
			LOAD_ERROR, "Encoding failure - requested encoder missing from CLASSPATH"
		},

		{
			"JPEG encoding error: Image is NULL.", "JPEG encoding error: Image is NULL."
		},

		{
			"PNG encoding error: Image is NULL.", "PNG encoding error: Image is NULL."
		},

		{
			NEEDS_PAGELAYOUT,
			"Encoding failure - requested encoder missing from CLASSPATH.\n" +
			"\n" +
			"In order to enable this encoding, you must obtain JClass PageLayout\n" +
			"from Example Vendor and place it in your CLASSPATH/ext directory.\n" +
			"\n" +
			"For details see http://www.vendor.example/software/jclass/jclasspagelayout.html/"
		},

		{
			NEEDS_GIF_LICENSE,
			"GIF encoding failure - encoder MISSING.\n" +
			"\n" +
			"In order to enable GIF encoding, you must obtain a license from\n" +
			"Unisys and send a copy of this license to Example Vendor.  Example Vendor will \n" +
			"send the enabling software for GIF encoding upon receipt of a valid \n" +
			"proof of license.\n" +
			"\n" +
			"Use of this software for providing LZW capability\n for any purpose is not authorized unless user first enters into a license\n agreement with Unisys under U.S. Patent No. 4,558,302 and foreign \n" +
			"counterparts.  For information concerning licensing, please contact: \n" +
			"\n" +
			"Unisys Corporation \n" +
			"Welch Licensing Department - C1SW19 \n" +
			"Township Line &Union Meeting Roads \n" +
			"P.O. Box 500 \n" +
			"Blue Bell, PA   USA \n" +
			"19424"
		},
	};

	@Override
    public Object[][] getContents() {
		return strings;
    }
}
