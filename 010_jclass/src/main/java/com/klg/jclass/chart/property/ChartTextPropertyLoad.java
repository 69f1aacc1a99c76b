/*
 * Loads a chart text element by first applying the inherited interior region properties and then
 * the text, rotation and adjust settings under the same name prefix.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * This class implements the PropertyLoadModel interface so it can
 * be linked to the Property file IO facilities of the chart package
 */

public class ChartTextPropertyLoad extends ChartInteriorRegionPropertyLoad {

    /**
     * Set only when setSource receives a ChartText; the superclass keeps its own region reference
     * from the same call.
     */
    protected ChartText text = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof ChartText) {
            text = (ChartText)o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        super.loadProperties(prop, name);

        // Checked after the region load, so the region properties are applied before this check
        // can return.
        if (text == null) {
            System.out.println("FAILURE: No text set"); return;
        }

        String pval = null;

        pval = prop.getProperty(name+"text");
        if (pval != null) {
            text.setText(pval);
        }

        boolean isXML = prop.getType().equals("XML");

        // XML names rotations with its own string table and other formats use rotation_strings;
        // both map onto the same rotation_values, matching how ChartTextPropertySave writes them.
        String[] strings = isXML ?
                JCChartEnumMappings.rotation_xml_strings :
                JCChartEnumMappings.rotation_strings;
        int[]    values  = JCChartEnumMappings.rotation_values;
        pval = prop.getProperty(name+"rotation");
        text.setRotation(JCTypeConverter.toEnum(pval, "titleRotation", strings, values, text.getRotation()));

        pval = prop.getProperty(name+"adjust");
        strings = JCChartEnumMappings.adjust_strings;
        values  = JCChartEnumMappings.adjust_values;
        text.setAdjust(JCTypeConverter.toEnum(pval, "titleAdjust", strings, values, text.getAdjust()));
    }
}
