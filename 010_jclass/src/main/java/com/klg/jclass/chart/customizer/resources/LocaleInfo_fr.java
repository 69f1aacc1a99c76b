/*
 * A French resource bundle mapping customizer message keys to display strings; ListResourceBundle
 * looks up each key in the table that getContents returns.
 */
package com.klg.jclass.chart.customizer.resources;

import java.util.ListResourceBundle;

public class LocaleInfo_fr extends ListResourceBundle {
    static final Object[][] strings = {
        {"com.klg.jclass.chart.customizer.Key8", "Page G\u00ef\u00bf\u00bdn\u00ef\u00bf\u00bdrale De Propri\u00ef\u00bf\u00bdt\u00ef\u00bf\u00bd De Vue De Donn\u00ef\u00bf\u00bdes De Diagramme" },
        {"com.klg.jclass.chart.customizer.Key124", "est le d\u00ef\u00bf\u00bdfaut"},
    };

    public Object[][] getContents() {
        return strings;
    }
}
