package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * JCAreaChartFormat custom class.
 */
public class JCAreaChartFormatPropertySave implements PropertySaveModel
{
        /** The area format. */
    protected JCAreaChartFormat format = null;
    /**
     * This is the baseline for saving. Only properties that differ from it are written.
     */
    protected JCAreaChartFormat defaultFormat = null;
    
    /**
     * Constructor for JCAreaChartFormatPropertySave.
     */
    public JCAreaChartFormatPropertySave()
    { }
    
    /**
     * This method sets the area format attribute of the JCAreaChartFormatPropertySave object
     */
    public void setSource(Object o)
    {
        // Any other type is ignored, so the previous source stays in place.
        if (o instanceof JCAreaChartFormat) {
            format = (JCAreaChartFormat) o;
        }
    }
    
    /**
     * This method sets the default attribute of the JCAreaChartFormatPropertySave
     * object
     */
    public void setDefault(Object def)
    {
        if (def instanceof JCAreaChartFormat) {
            defaultFormat = (JCAreaChartFormat) def;
        }
    }
    
    /**
     * This method checks to see whether or not the area format differs from the
     * default. It will check the percent format, the hole interpretation,
     * outline style, and whether or not the data is connected across the origin.
     */
    public boolean checkProperties(PropertyPersistorModel prop)
    {
        // If either object is missing, this reports no difference, so saveProperties writes
        // nothing.
        if (format != null && defaultFormat != null) {
            if(format.is100Percent() != defaultFormat.is100Percent() ||
               format.getHoleInterpretation() != defaultFormat.getHoleInterpretation() ||
               format.getOutlineStyle() != defaultFormat.getOutlineStyle() ||
               format.isConnectedAcrossOrigin() != defaultFormat.isConnectedAcrossOrigin()) {
                return true;
            }
            
        }
        return false;
    }
    
    /**
     * This method saves the properties of the JCAreaChartFormatPropertySave
     * object
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException
    {
        if (format == null || defaultFormat == null) {
            System.out.println("FAILURE: No area format set");
            return;
        }
        
        // Returning early here means no empty area-format block is written when every property
        // matches the default.
        if (!checkProperties(prop)) {
            return;
        }
        
        // newTab is the indent for the child properties. The closing call uses the outer tab.
        int newTab = prop.writeBegin("area-format", tab);

        // percent100
        // 100Percent
        String percentName = prop.getType().equals("XML")
        ? "percent100" : "100Percent";
        // The key is "percent100" for XML because XML names cannot begin with a digit. Other
        // formats keep "100Percent".
        if (format.is100Percent() != defaultFormat.is100Percent()) {
            prop.writeProperty(name, percentName, newTab, format.is100Percent());
        }

        // outline-style
        // outlineStyle
        int outlineStyle = format.getOutlineStyle();
        // The int is written as its mapped string, from the same tables the loader uses to read it
        // back.
        if (outlineStyle != defaultFormat.getOutlineStyle()) {
            String[] strings = JCChartEnumMappings.outlineStyle_strings;
            int[] values   = JCChartEnumMappings.outlineStyle_values;
            prop.writeProperty(name, "outlineStyle", newTab,
                    JCTypeConverter.fromEnum( outlineStyle, strings, values ) );
        }

        // hole-interpretation
        // holeInterpretation
        int holeInterpretation = format.getHoleInterpretation();
        // The default here is the default object's value, not the chart-type fallback the loader
        // applies.
        if (holeInterpretation != defaultFormat.getHoleInterpretation()) {
            String[] strings = JCChartEnumMappings.holeInterpretation_strings;
            int[] values   = JCChartEnumMappings.holeInterpretation_values;
            prop.writeProperty(name, "holeInterpretation", newTab,
                    JCTypeConverter.fromEnum( holeInterpretation, strings, values ) );
        }

        // connected_across_origin
        // connectedAcrossOrigin (Java)
        boolean connectedAcrossOrigin = format.isConnectedAcrossOrigin();
        if (connectedAcrossOrigin != defaultFormat.isConnectedAcrossOrigin()) {
            prop.writeProperty(name, "connectedAcrossOrigin", newTab,
                   connectedAcrossOrigin);
        }

        // Passing the outer tab makes the closing line match the indent given to writeBegin.
        prop.writeEnd(null, tab, true,false);
    }
}
