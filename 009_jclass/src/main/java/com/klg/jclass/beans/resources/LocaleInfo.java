/*
 * Supplies a fixed table of string pairs through the ListResourceBundle contract. The bundle
 * framework calls getContents, which hands back the strings array, and then answers getString or
 * getObject lookups from it. The table holds lowercase two-letter language codes, uppercase
 * two-letter country codes, a currency key, and labels used by list, font, color and border
 * editors. Keys are case-sensitive, so the language key "nl" and the country key "NL" are separate
 * entries.
 */
package com.klg.jclass.beans.resources;

import java.util.ListResourceBundle;

/**
 * This class represents Locale information available
 */

public class LocaleInfo extends ListResourceBundle {
    
    /**
     * Each row is a {key, value} pair, and ListResourceBundle requires both to be non-null, so a
     * null in any row would make loading the bundle throw NullPointerException. Rows whose value
     * is an empty string are still present keys, so getString on them returns that value instead
     * of throwing MissingResourceException. The StringList value contains an HTML line break, so
     * it shows as two lines only in a component that renders HTML. Because the field is protected
     * and not final, a subclass can replace the array before the bundle first reads it.
     */
    protected Object[][] strings =
                    {{"ar", "Arabic"},
                     {"be", ""},
                     {"bg", ""},
                     {"ca", ""},
                     {"cs", ""},
                     {"da", ""},
                     {"de", "German"},
                     {"el", ""},
                     {"en", "English"},
                     {"es", "Spanish"},
                     {"et", ""},
                     {"fi", ""},
                     {"fr", "French"},
                     {"hr", ""},
                     {"hu", ""},
                     {"is", ""},
                     {"it", ""},
                     {"iw", ""},
                     {"ja", ""},
                     {"ko", ""},
                     {"lt", ""},
                     {"lv", ""},
                     {"mk", ""},
                     {"nl", "Nederlands"},
                     {"no", ""},
                     {"pl", ""},
                     {"pt", ""},
                     {"ro", ""},
                     {"ru", ""},
                     {"sh", ""},
                     {"sk", ""},
                     {"sl", ""},
                     {"sq", ""},
                     {"sr", ""},
                     {"sv", ""},
                     {"th", ""},
                     {"tr", ""},
                     {"uk", ""},
                     {"zh", ""},

                     {"AR", ""},
                     {"AT", ""},
                     {"AU", ""},
                     {"BE", ""},
                     {"BO", ""},
                     {"BR", ""},
                     {"CA", "Canada"},
                     {"CH", ""},
                     {"CL", ""},
                     {"CO", ""},
                     {"CR", ""},
                     {"DE", "Germany"},
                     {"DO", ""},
                     {"EC", ""},
                     {"ES", "Spain"},
                     {"FI", ""},
                     {"FR", ""},
                     {"GB", ""},
                     {"GT", ""},
                     {"HN", ""},
                     {"IE", ""},
                     {"IT", ""},
                     {"LU", "Luxenburg"},
                     {"MX", "Mexico"},
                     {"NI", "Nicaraga"},
                     {"NL", "Nederlands"},
                     {"NO", ""},
                     {"NZ", ""},
                     {"PA", ""},
                     {"PE", ""},
                     {"PR", ""},
                     {"PT", ""},
                     {"PY", ""},
                     {"SV", ""},
                     {"TW", ""},
                     {"UY", ""},
                     {"US", "United States of America"},
                     {"VE", ""},
                     {"ZA", ""},
                     {"EURO", "Euro"},
                     {"NY", ""},

                   // Miscellaneous
                     {"StringList", "Enter a value in the text field and press add to add it to the list.<br>" + "Clicking on the Remove button will remove the selected item in the list."},
                     {"Font Chooser", "Select the current Font"},
                     {"inherit", "inherit"},
                     {"black", "black"},
                     {"blue", "blue"},
                     {"cyan", "cyan"},
                     {"darkGray", "darkGray"},
                     {"gray", "gray"},
                     {"green", "green"},
                     {"lightGray", "lightGray"},
                     {"magenta", "magenta"},
                     {"orange", "orange"},
                     {"pink", "pink"},
                     {"red", "red"},
                     {"white", "white"},
                     {"yellow", "yellow"},

                     {"Empty", "Empty"},
                     {"Bevel", "Bevel"},
                     {"Etched", "Etched"},
                     {"Line", "Line"},
                     {"Soft Bevel", "Soft Bevel"},
                     {"Titled", "Titled"},
                     {"Border Properties", "Border Properties"},
                     {"Lowered", "Lowered"},
                     {"Raised", "Raised"},
                     {"Highlight Color", "Highlight Color"},
                     {"Shadow Color", "Shadow Color"},
                     {"Line Color", "Line Color"},
                     {"Line Thickness", "Line Thickness"},
                     {"Top Margin", "Top Margin"},
                     {"Left Margin", "Left Margin"},
                     {"Bottom Margin", "Bottom Margin"},
                     {"Right Margin", "Right Margin"},
                     {"Matte Color", "Matte Color"},
                     {"Title Text", "Title Text"},
                     {"Font Editor", "Font Editor"},
                     {"Border Editor", "Border Editor"}
    };
    
    /**
     * This method returns the contents of this table
     *
     * @return of type Object[][]
     */
    protected Object[][] getContents(){
        // The array itself is returned, not a copy. ListResourceBundle reads it once into its own
        // lookup map, so later changes to the array are not seen by a bundle that is already
        // loaded.
        return strings;
    } // getContents

} // LocaleInfo
