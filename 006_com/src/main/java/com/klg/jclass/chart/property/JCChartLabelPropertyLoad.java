/*
 * Loads a chart label. The label's component properties are loaded first through the factory under
 * the same name prefix. Then come its text, anchor, attach method, pixel coordinate and offset,
 * the connected and dwell flags, and its data coordinate. Every setting except the text falls back
 * to the label's current value when its key is missing. setSource must supply a JCChartLabel
 * first.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Loads the properties of a chart label.
 */
public class JCChartLabelPropertyLoad implements PropertyLoadModel {
    /**
     * Label being loaded.
     */
    protected JCChartLabel label = null;

    /**
     * Use the given label as source.
     * @param source This should be a <code>JCChartLabel</code>.
     */
    public void setSource(Object source) {
        // Any other type is ignored, and label stays as it was.
        if (source instanceof JCChartLabel)
            this.label = (JCChartLabel) source;
    }


    /**
     * Load properties into the label.
     * @param prop properties to load from
     * @param name root name of the label's properties
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
        String[] strings;
        int[] values;

        String pval;

        if (label == null) {
            System.out.println("FAILURE: No label set");
            return;
        }

        // Component properties share the label's prefix, so keys for both live in the same
        // namespace.
        PropertyLoadFactory.load(prop, label.getComponent(), name);

        pval = prop.getProperty( name + "text" );
        // The text has no fallback, so a missing key passes null to setText.
        label.setText(pval);

        // The anchor names come from a single table, while the attach method below picks its table
        // by storage type.
        strings = JCChartEnumMappings.chartLabelAnchor_strings;
        values = JCChartEnumMappings.chartLabelAnchor_values;

        pval = prop.getProperty(name + "anchor" );
        label.setAnchor(JCTypeConverter.toEnum(pval, "anchor", strings, values, label.getAnchor()));

        boolean isXML = prop.getType().equals("XML");
        if (isXML)
            strings = JCChartEnumMappings.attachMethod_xml_strings;
        else
            strings = JCChartEnumMappings.attachMethod_strings;
        values = JCChartEnumMappings.attachMethod_values;

        pval = prop.getProperty(name + "attachMethod" );
        label.setAttachMethod(JCTypeConverter.toEnum(pval, "AttachMethod", strings, values, label.getAttachMethod()));

        pval = prop.getProperty(name + "coord");
        label.setCoord(JCSwingTypeConverter.toPoint(pval, label.getCoord()));

        pval = prop.getProperty(name + "offset");
        label.setOffset(JCSwingTypeConverter.toPoint(pval, label.getOffset()));

        pval = prop.getProperty(name + "connected");
        label.setConnected(JCTypeConverter.toBoolean(pval, label.isConnected()));

        pval = prop.getProperty(name + "dwellLabel" );
        label.setDwellLabel(JCTypeConverter.toBoolean(pval, label.isDwellLabel()));

        // X and y fall back to the current data coordinate one at a time; e.g. with (1, 2) and
        // only dataAttachX=5 stored, the label gets (5, 2). A new JCDataCoord is set in every
        // case.
        JCDataCoord dc = label.getDataCoord();
        double x = dc.getX();
        double y = dc.getY();

        pval = prop.getProperty(name + "dataAttachX");
        x = JCTypeConverter.toDouble(pval, x);

        pval = prop.getProperty(name + "dataAttachY");
        y = JCTypeConverter.toDouble(pval, y);

        label.setDataCoord(new JCDataCoord(x, y));
    }
}
