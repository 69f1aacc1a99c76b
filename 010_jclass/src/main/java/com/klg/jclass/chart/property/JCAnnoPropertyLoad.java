/*
 * Reads annotation settings from a PropertyAccessModel into the JCAnno given by setSource, which
 * must be called first. Each key is the name prefix joined directly to a fixed suffix, so name
 * "axis.anno." looks up "axis.anno.type", "axis.anno.startValue" and so on. Every key that is
 * present is converted and applied through the matching setter; keys that are missing leave that
 * setting unchanged.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCAnnoPropertyLoad implements PropertyLoadModel {

    /**
     * Stays null until setSource receives a JCAnno; other argument types are ignored.
     */
    protected JCAnno anno = null;

    public JCAnnoPropertyLoad() {
    }


    /**
     * Sets the source of the load.
     *
     * @param o Source annotation object
     */
    public void setSource(Object o) {
        if (o instanceof JCAnno) {
            this.anno = (JCAnno)o;
        }
    }

    /**
     * Loads the specified properties
     * @param prop Persistor that is loaded from currently
     * @param name Name of the property to load
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException
    {
        // Without a source the method only prints a message to standard output and reads no
        // properties.
        if (anno == null) {
            System.out.println("FAILURE: No anno object is set");
            return;
        }

        String pval = null;

        pval = prop.getProperty(name + "type");
        if (pval != null) {
            // The string is matched against JCChartEnumMappings' paired type string and value
            // tables, with 30 passed as the converter's last argument.
            int type = JCTypeConverter.toEnum(pval,
                                            JCChartEnumMappings.
                                              anno_type_strings,
                                            JCChartEnumMappings.
                                              anno_type_values,
                                            30);
            anno.setType(type);
        }

        pval = prop.getProperty(name + "startValue");
        if (pval != null) {
            // Each numeric, boolean and color conversion passes the annotation's current value as
            // the converter's fallback argument.
            anno.setStartValue(JCTypeConverter.toDouble(pval, anno.getStartValue()));
        }

        pval = prop.getProperty(name + "stopValue");
        if (pval != null) {
            anno.setStopValue(JCTypeConverter.toDouble(pval, anno.getStopValue()));
        }

        pval = prop.getProperty(name + "incrementValue");
        if (pval != null) {
            anno.setIncrementValue(JCTypeConverter.toDouble(pval, anno.getIncrementValue()));
        }

        pval = prop.getProperty(name + "innerExtent");
        if (pval != null) {
            anno.setInnerExtent(JCTypeConverter.toInt(pval, anno.getInnerExtent()));
        }

        pval = prop.getProperty(name + "outerExtent");
        if (pval != null) {
            anno.setOuterExtent(JCTypeConverter.toInt(pval, anno.getOuterExtent()));
        }

        pval = prop.getProperty(name + "labelExtent");
        if (pval != null) {
            anno.setLabelExtent(JCTypeConverter.toInt(pval, anno.getLabelExtent()));
        }

        pval = prop.getProperty(name + "precision");
        if (pval != null) {
            anno.setPrecision(JCTypeConverter.toInt(pval, anno.getPrecision()));
        }

        pval = prop.getProperty(name + "drawTicks");
        if (pval != null) {
            anno.setDrawTicks(JCTypeConverter.toBoolean(pval, anno.getDrawTicks()));
        }

        pval = prop.getProperty(name + "drawLabels");
        if (pval != null) {
            anno.setDrawLabels(JCTypeConverter.toBoolean(pval, anno.getDrawLabels()));
        }

        pval = prop.getProperty(name + "tickColor");
        if (pval != null) {
            anno.setTickColor(JCSwingTypeConverter.toColor(pval, anno.getTickColor()));
        }

        pval = prop.getProperty(name + "labelColor");
        if (pval != null) {
            anno.setLabelColor(JCSwingTypeConverter.toColor(pval,
                    anno.getLabelColor()));
        }

    }


}
