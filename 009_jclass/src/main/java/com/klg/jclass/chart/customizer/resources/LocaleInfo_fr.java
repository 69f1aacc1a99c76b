/*
 * Supplies French text for chart customizer keys; ListResourceBundle looks up each key through
 * getContents.
 */
package com.klg.jclass.chart.customizer.resources;

import java.util.ListResourceBundle;

//an array of pairs of localized strings
public class LocaleInfo_fr extends ListResourceBundle
{
    /**
     * Each row is a key followed by its localized value.
     */
    static final Object[][] strings = 
    {    
         {"com.klg.jclass.chart.customizer.Key8",
                 "Page G\u00e9n\u00e9rale De Propri\u00e9t\u00e9 De Vue De Donn\u00e9es De Diagramme"},
         {"com.klg.jclass.chart.customizer.Key124",  "est le d\u00e9faut"},
    };

    public Object[][] getContents()
    {
        // Returns the shared static array itself, so callers must not modify it.
        return strings;
    }
}
