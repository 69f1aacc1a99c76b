/*
 * Maps logical font names to PCL typeface names as a ListResourceBundle, so a lookup by key such
 * as getString("Times-Bold") returns the matching typeface string. Each family comes in plain,
 * -Bold, -Italic and -BoldItalic forms. Several aliases share one target: Times, TimesRoman,
 * Times_New_Roman and Serif all give the "M Times New" faces. Helvetica, Arial, SansSerif and
 * Dialog give the "M Arial" faces, and Courier, Courier_New and DialogInput give the Courier
 * faces.
 */
package com.klg.jclass.page.pcl;

import java.util.ListResourceBundle;

/**
 * JCPCLFontMap.java
 *
 * This is the default FontMapping file for the PCL driver Normally supplied with
 * a map in the type>fontmapping format for all the logical font names that can
 * be used in the component
 *
 */
public class JCPCLFontMap extends ListResourceBundle {

	/**
	 * Returns the static array itself rather than a copy, so every instance and every caller share
	 * one table.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a {key, value} pair, and values are returned exactly as written, including the
	 * runs of spaces inside the Courier entries. For example, "DialogInput-Italic" resolves to
	 * "Courier       It".
	 */
	static final Object[][] contents = { { "Times", "M Times New" }, { "Times-Bold", "M Times New Bd" },
			{ "Times-Italic", "M Times New It" }, { "Times-BoldItalic", "M Times New BdIt" },
			{ "TimesRoman", "M Times New" }, { "TimesRoman-Bold", "M Times New Bd" },
			{ "TimesRoman-Italic", "M Times New It" }, { "TimesRoman-BoldItalic", "M Times New BdIt" },
			{ "Times_New_Roman", "M Times New" }, { "Times_New_Roman-Bold", "M Times New Bd" },
			{ "Times_New_Roman-Italic", "M Times New It" }, { "Times_New_Roman-BoldItalic", "M Times New BdIt" },
			{ "Helvetica", "M Arial" }, { "Helvetica-Bold", "M Arial Bd" }, { "Helvetica-Italic", "M Arial It" },
			{ "Helvetica-BoldItalic", "M Arial BdIt" }, { "Arial", "M Arial" }, { "Arial-Bold", "M Arial Bd" },
			{ "Arial-Italic", "M Arial It" }, { "Arial-BoldItalic", "M Arial BdIt" },

			{ "Courier", "Courier" }, { "Courier-Bold", "Courier       Bd" },
			{ "Courier-Italic", "Courier       It" }, { "Courier-BoldItalic", "Courier     BdIt" },
			{ "Courier_New", "Courier" }, { "Courier_New-Bold", "Courier       Bd" },
			{ "Courier_New-Italic", "Courier       It" }, { "Courier_New-BoldItalic", "Courier     BdIt" },

			{ "Serif", "M Times New" }, { "Serif-Bold", "M Times New Bd" }, { "Serif-Italic", "M Times New It" },
			{ "Serif-BoldItalic", "M Times New BdIt" }, { "SansSerif", "M Arial" }, { "SansSerif-Bold", "M Arial Bd" },
			{ "SansSerif-Italic", "M Arial It" }, { "SansSerif-BoldItalic", "M Arial BdIt" }, { "Dialog", "M Arial" },
			{ "Dialog-Bold", "M Arial Bd" }, { "Dialog-Italic", "M Arial It" }, { "Dialog-BoldItalic", "M Arial BdIt" },
			{ "DialogInput", "Courier" }, { "DialogInput-Bold", "Courier       Bd" },
			{ "DialogInput-Italic", "Courier       It" }, { "DialogInput-BoldItalic", "Courier     BdIt" } };

}
