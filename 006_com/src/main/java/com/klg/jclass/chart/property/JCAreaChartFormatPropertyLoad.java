/*
 * Reads the 100Percent setting from a property source into an area chart format supplied through
 * setSource, passing the format's current value to the converter as the fallback. Without a format
 * it prints a failure and returns.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCAreaChartFormatPropertyLoad implements PropertyLoadModel {

    protected JCAreaChartFormat format = null;

    public void setSource(Object obj) {
        if (obj instanceof JCAreaChartFormat) {
            format = (JCAreaChartFormat) obj;
        }
    }

    public void loadProperties(PropertyAccessModel load, String locator) throws JCIOException {

        if (format == null) {
            System.out.println("FAILURE: No area format set");
            return;
        }

        String pval;

        pval = load.getProperty(locator + "100Percent");

        format.set100Percent(
         JCTypeConverter.toBoolean(pval, format.is100Percent()));
    }
}
