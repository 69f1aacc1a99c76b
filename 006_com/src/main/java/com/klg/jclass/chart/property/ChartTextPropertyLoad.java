/*
 * Loads a chart text's own settings from a property source after the inherited interior-region
 * loading has run. setSource hands the object to the parent class and also keeps it as a ChartText
 * when it is one. loadProperties then reads the text, rotation and adjust keys, each under the
 * given locator prefix.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class ChartTextPropertyLoad extends ChartInteriorRegionPropertyLoad {

    protected ChartText text = null;
    
    public void setSource(Object obj) {
        super.setSource(obj);
        if (obj instanceof ChartText) {
            text = (ChartText) obj;
        }
    }

    public void loadProperties(PropertyAccessModel load, String locator) throws JCIOException {
        super.loadProperties(load, locator);

        if (text == null) {
            System.out.println("FAILURE: No text set");
            return;
        }

        String pval;

        pval = load.getProperty(locator + "text");

        if (pval != null) {
            text.setText(pval);
        }

        String[] strings;
        int[] values;
        boolean isXML = load.getType().equals("XML");

        // XML sources spell rotation names with their own table, while both tables share one value
        // array, so the same stored number results either way.
        strings = isXML ? JCChartEnumMappings.rotation_xml_strings : JCChartEnumMappings.rotation_strings;
        values = JCChartEnumMappings.rotation_values;

        pval = load.getProperty(locator + "rotation");

        text.setRotation(
            JCTypeConverter.toEnum(pval, "titleRotation", strings, values, 
            text.getRotation()));

        pval = load.getProperty(locator + "adjust");

        strings = JCChartEnumMappings.adjust_strings;
        values = JCChartEnumMappings.adjust_values;

        text.setAdjust(
            JCTypeConverter.toEnum(pval, "titleAdjust", strings, values, text.getAdjust()));
    }
}
