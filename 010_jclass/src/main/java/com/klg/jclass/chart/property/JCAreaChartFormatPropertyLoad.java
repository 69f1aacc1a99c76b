/*
 * Reads area-chart format settings from a property source into the JCAreaChartFormat given earlier
 * through setSource. Each key is the caller's name prefix plus a property name, and the converters
 * are given a current or derived value as their fallback. setSource must be called before
 * loadProperties, or loading prints a failure message and changes nothing.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * JCAreaChartFormat custom class.
 */
public class JCAreaChartFormatPropertyLoad implements PropertyLoadModel
{
        /** The area format. */
    protected JCAreaChartFormat    format = null;
    
    /**
     * Constructor for JCAreaChartFormatPropertyLoad.
     */
    public JCAreaChartFormatPropertyLoad()
    { }
    
    /**
     * This method sets the area format attribute of the JCAreaChartFormatPropertyLoad object
     */
    public void setSource(Object o)
    {
        // Objects of any other type are ignored, which leaves any format set earlier in place.
        if (o instanceof JCAreaChartFormat) {
            format = (JCAreaChartFormat)o;
        }
    }
    
    /**
     * This method loads the properties for the JCAreaChartFormatPropertyLoad object
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
        if(format == null) {
            System.out.println("FAILURE: No area format set");
            return;
        }
        // area-format.
        String pval;
        // With a prefix of "chart.area.", the key looked up here is "chart.area.100Percent".
        pval = prop.getProperty(name + "100Percent");
        format.set100Percent(JCTypeConverter.toBoolean(pval, format.is100Percent()));

        // for these enums, we can use the generic converter
        pval = prop.getProperty(name + "outlineStyle");
        // The outline style and hole interpretation names are matched against parallel tables of
        // strings and values to get their int constants.
        String[] strings = JCChartEnumMappings.outlineStyle_strings;
        int[] values   = JCChartEnumMappings.outlineStyle_values;
        format.setOutlineStyle(JCTypeConverter.toEnum( pval, "outlineStyle", strings, values, format.getOutlineStyle() ) );
        pval = prop.getProperty(name + "holeInterpretation");
        strings = JCChartEnumMappings.holeInterpretation_strings;
        values   = JCChartEnumMappings.holeInterpretation_values;
        int holeInterpretation = format.getHoleInterpretation();
        // The parent data view may be null, and then the format's own current hole interpretation
        // stays the fallback.
        ChartDataView parent = format.getParent();
        // chart type AREA uses hole interpretation 1 as its fallback
        if (parent != null && parent.getChartType() == JCChart.AREA) {
            holeInterpretation = 1;
        }
        format.setHoleInterpretation(JCTypeConverter.toEnum( pval, "holeInterpretation", strings, values, holeInterpretation ) );
        pval = prop.getProperty(name + "connectedAcrossOrigin");
        // Unlike the other keys, this setter is called only when the key is present.
        if (pval != null) {
            boolean b = JCTypeConverter.toBoolean(pval, format.isConnectedAcrossOrigin());
            format.setConnectedAcrossOrigin(b);
        }
    }
}
