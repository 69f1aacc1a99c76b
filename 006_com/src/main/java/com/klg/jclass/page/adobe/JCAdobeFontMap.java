/*
 * Supplies a resource bundle whose keys are Java logical names and common platform font names,
 * each optionally suffixed with -Bold, -Italic or -BoldItalic, and whose values are the standard
 * PostScript base font names used in their place.
 */
package com.klg.jclass.page.adobe;

import java.util.ListResourceBundle;

public class JCAdobeFontMap extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, not a copy, so changes to it affect every lookup.
     */
    public Object[][] getContents()
    {
	return contents;
    }
    /**
     * Each row is a key/value pair. The names collapse onto three PostScript families: Arial,
     * Dialog, SansSerif and Helvetica go to Helvetica; Courier_New and DialogInput go to Courier;
     * Serif, TimesRoman and Times_New_Roman go to Times. The Italic styles become Oblique for
     * Helvetica and Courier.
     */
    static final Object[][] contents = {
	{"Times", "Times-Roman"},
	{"Times-Bold", "Times-Bold"},
	{"Times-Italic", "Times-Italic"},
	{"Times-BoldItalic", "Times-BoldItalic"},
	{"TimesRoman", "Times-Roman"},
	{"TimesRoman-Bold", "Times-Bold"},
	{"TimesRoman-Italic", "Times-Italic"},
	{"TimesRoman-BoldItalic", "Times-BoldItalic"},
	{"Times_New_Roman", "Times-Roman"},
	{"Times_New_Roman-Bold", "Times-Bold"},
	{"Times_New_Roman-Italic", "Times-Italic"},
	{"Times_New_Roman-BoldItalic", "Times-BoldItalic"},
	{"Helvetica", "Helvetica"},
	{"Helvetica-Bold", "Helvetica-Bold"},
	{"Helvetica-Italic", "Helvetica-Oblique"},
	{"Helvetica-BoldItalic", "Helvetica-BoldOblique"},
	{"Arial", "Helvetica"},
	{"Arial-Bold", "Helvetica-Bold"},
	{"Arial-Italic", "Helvetica-Oblique"},
	{"Arial-BoldItalic", "Helvetica-BoldOblique"},
	{"Courier", "Courier"},
	{"Courier-Bold", "Courier-Bold"},
	{"Courier-Italic", "Courier-Oblique"},
	{"Courier-BoldItalic", "Courier-BoldOblique"},
	{"Courier_New", "Courier"},
	{"Courier_New-Bold", "Courier-Bold"},
	{"Courier_New-Italic", "Courier-Oblique"},
	{"Courier_New-BoldItalic", "Courier-BoldOblique"},
	{"Dialog", "Helvetica"},
	{"Dialog-Bold", "Helvetica-Bold"},
	{"Dialog-Italic", "Helvetica-Oblique"},
	{"Dialog-BoldItalic", "Helvetica-BoldOblique"},
	{"DialogInput", "Courier"},
	{"DialogInput-Bold", "Courier-Bold"},
	{"DialogInput-Italic", "Courier-Oblique"},
	{"DialogInput-BoldItalic", "Courier-BoldOblique"},
	{"Serif", "Times-Roman"},
	{"Serif-Bold", "Times-Bold"},
	{"Serif-Italic", "Times-Italic"},
	{"Serif-BoldItalic", "Times-BoldItalic"},
	{"SansSerif", "Helvetica"},
	{"SansSerif-Bold", "Helvetica-Bold"},
	{"SansSerif-Italic", "Helvetica-Oblique"},
	{"SansSerif-BoldItalic", "Helvetica-BoldOblique"}
    };
}
