/*
 * Writes the area chart format's 100Percent flag only when it differs from the default format's,
 * under the given prefix plus "100Percent", the key JCAreaChartFormatPropertyLoad reads. setSource
 * and setDefault must both supply a JCAreaChartFormat beforehand; if either is missing, a failure
 * message is printed and nothing is written.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAreaChartFormat;

public class JCAreaChartFormatPropertySave implements PropertySaveModel {
    protected JCAreaChartFormat format = null;
    protected JCAreaChartFormat defaultFormat = null;

    public JCAreaChartFormatPropertySave() {
    }

    public void saveProperties(PropertyPersistorModel persistor, String propertyname) {
        if (format == null || defaultFormat == null) {
            System.out.println("FAILURE: No area format set");
            return;
        }

        if (format.is100Percent() != defaultFormat.is100Percent()) {
            persistor.writeProperty(propertyname + "100Percent", new Boolean(format.is100Percent()));
        }
    }

    public void setDefault(Object obj) {
        if (obj instanceof JCAreaChartFormat) {
            this.defaultFormat = (JCAreaChartFormat) obj;
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof JCAreaChartFormat) {
            this.format = (JCAreaChartFormat) obj;
        }
    }
}
