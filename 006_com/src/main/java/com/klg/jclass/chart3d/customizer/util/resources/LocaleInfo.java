/*
 * Supplies the English text of the color and border choosers as a ListResourceBundle.
 * ListResourceBundle builds its lookup table from getContents, so a key given to getString must
 * match one of these pairs exactly, prefix included.
 */
package com.klg.jclass.chart3d.customizer.util.resources;

import java.util.ListResourceBundle;

/**
 * The English strings of the color and border choosers of the 3D chart customizer.
 */
public class LocaleInfo extends ListResourceBundle
{
    /**
     * Every key starts with this package name, so a lookup must use the full prefixed key.
     */
    private static final String P = "com.klg.jclass.chart3d.customizer.util.";

    protected Object[][] getContents()
    {
        // The border type names and the editor card names repeat the same English words under
        // separate keys, so each key can be translated on its own.
        return new Object[][] {
            // color chooser
            {P + "String1", "RGB"},
            {P + "String2", "Color name"},
            {P + "String21", "Custom"},
            {P + "String22", "Error"},
            {P + "String23", "Choose a color"},
            {P + "Error1", "The color must be six hexadecimal digits, such as #ff8000."},
            // border types
            {P + "String3", "Empty"},
            {P + "String4", "Bevel"},
            {P + "String5", "Etched"},
            {P + "String6", "Line"},
            {P + "String7", "Matte"},
            {P + "String8", "Titled"},
            // border editors
            {P + "String9", "Top"},
            {P + "String10", "Left"},
            {P + "String11", "Bottom"},
            {P + "String12", "Right"},
            {P + "String13", "Lowered"},
            {P + "String14", "Raised"},
            {P + "String15", "Highlight color"},
            {P + "String16", "Shadow color"},
            {P + "String17", "Line color"},
            {P + "String18", "Thickness"},
            {P + "String19", "Matte color"},
            {P + "String20", "Title"},
            // editor cards
            {P + "String24", "Empty"},
            {P + "String25", "Bevel"},
            {P + "String26", "Line"},
            {P + "String27", "Matte"},
            {P + "String28", "Titled"},
        };
    }
}
