/*
 * Extends the interior region loader so it also reads a chart text's string, rotation and
 * adjustment from applet parameters. setSource also passes the object to the region loader, so one
 * call fills both fields.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

public class ChartTextPropertyLoad extends ChartInteriorRegionPropertyLoad {
    protected ChartText text = null;

    public ChartTextPropertyLoad() {
    }

    public void loadProperties(PropertyAccessModel accessor, String propertyname) {
        // Region keys are applied before the text check, so they load even when the source is not
        // a ChartText.
        super.loadProperties(accessor, propertyname);

        if (text == null) {
            System.out.println("FAILURE: No text set");
            return;
        }

        String value = accessor.getProperty(propertyname + "text");
        if (value != null) {
            text.setText(value);
        }

        value = accessor.getProperty(propertyname + "rotation");
        // Rotation and adjust map names to values through the enum tables, with the current value
        // kept as the fallback.
        text.setRotation(JCTypeConverter.toEnum(value, "titleRotation", JCChartEnumMappings.rotation_strings, JCChartEnumMappings.rotation_values, text.getRotation()));

        value = accessor.getProperty(propertyname + "adjust");
        text.setAdjust(JCTypeConverter.toEnum(value, "titleAdjust", JCChartEnumMappings.adjust_strings, JCChartEnumMappings.adjust_values, text.getAdjust()));
    }

    public void setSource(Object obj) {
        super.setSource(obj);
        if (obj instanceof ChartText) {
            this.text = (ChartText) obj;
        }
    }
}
