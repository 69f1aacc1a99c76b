/*
 * Loads the 100Percent flag of an area chart format from an applet parameter. setSource must
 * supply the format first, or loadProperties prints a failure message and returns.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCAreaChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCAreaChartFormat format = null;

    public JCAreaChartFormatPropertyLoad() {
    }

    public void loadProperties(PropertyAccessModel accessor, String propertyname) {
        if (format == null) {
            System.out.println("FAILURE: No area format set");
            return;
        }

        String value = accessor.getProperty(propertyname + "100Percent");
        // There is no null check here; the current flag is passed as the converter's fallback.
        format.set100Percent(JCTypeConverter.toBoolean(value, format.is100Percent()));
    }

    public void setSource(Object obj) {
        if (obj instanceof JCAreaChartFormat) {
            this.format = (JCAreaChartFormat) obj;
        }
    }
}
