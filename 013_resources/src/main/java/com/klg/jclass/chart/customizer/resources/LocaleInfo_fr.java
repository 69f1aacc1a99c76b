package com.klg.jclass.chart.customizer.resources;

import java.util.ListResourceBundle;

/**
 * This class stores the localized strings for French for the chart customizer.
 *
 * getContents() returns the <tt>Object[][]</tt>
 * pairs of key strings and their localized values.
 */
public class LocaleInfo_fr extends ListResourceBundle {

    /**
     * Each row pairs a key with its French text; a repeated key makes ListResourceBundle throw
     * IllegalArgumentException on loading.
     */
    static final Object[][] strings = {
        {"com.klg.jclass.chart.customizer.Key8", "Page G???n???rale De Propri???t???"+
                " De Vue De Donn???es De Diagramme"},
        {"com.klg.jclass.chart.customizer.Key124", "est le d???faut"},
    };

    /**
     * Overrides ListResourceBundle
     */
    public Object[][] getContents() {
        // ListResourceBundle reads this array once, at first lookup.
        return strings;
    }
}
