/*
 * Supplies French-locale text for the chart customizer as a ListResourceBundle, which answers key
 * lookups from the static pairs table below.
 */
package com.klg.jclass.chart.customizer.resources;

import java.util.ListResourceBundle;

public class LocaleInfo_fr extends ListResourceBundle
{

    public LocaleInfo_fr()
    {
    }

    public Object[][] getContents()
    {
        // Hands back the shared static array, so every instance serves the same key and value
        // pairs.
        return strings;
    }

    /**
     * Each row is a key followed by its displayed string.
     */
    static final Object strings[][] = {
        {
            "com.klg.jclass.chart.customizer.Key8", "Page G\ufffdn\ufffdrale De Propri\ufffdt\ufffd De Vue De Donn\ufffdes De Diagramme"
        }, {
            "com.klg.jclass.chart.customizer.Key124", "est le d\ufffdfaut"
        }
    };
}
