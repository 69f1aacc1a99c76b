/*
 * Loads a JCLegend's component properties through ComponentPropertyLoad, then its anchor and
 * orientation enums from name + "anchor" and name + "orientation". The superclass load runs before
 * the legend check, so a component source that is not a legend still gets its component
 * properties.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

public class JCLegendPropertyLoad extends ComponentPropertyLoad {

    protected JCLegend legend = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCLegend) {
            legend = (JCLegend) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        super.loadProperties(prop, name);
        if (legend == null) {
            System.out.println("FAILURE: No legend set");
            return;
        }

        // anchor
        String[] strings = JCLegendEnumMappings.anchor_strings;
        int[] values = JCLegendEnumMappings.anchor_values;
        String pval = prop.getProperty(name + "anchor");
        // toEnum maps the string through the parallel strings and values arrays, with the current
        // anchor passed as the fallback.
        legend.setAnchor(JCTypeConverter.toEnum(pval, "Anchor", strings,values, legend.getAnchor()));

        // orientation
        strings = JCLegendEnumMappings.orientation_strings;
        values = JCLegendEnumMappings.orientation_values;
        pval = prop.getProperty(name + "orientation");
        legend.setOrientation(JCTypeConverter.toEnum(pval, "Orientation", strings,values, legend.getOrientation()));
    }

}
