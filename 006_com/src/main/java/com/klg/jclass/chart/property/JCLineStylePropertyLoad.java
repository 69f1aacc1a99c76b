/*
 * Applies stored properties to a JCLineStyle: a color or default-palette index, the pattern,
 * width, join and cap, each read from the name prefix plus the property name. Every missing or
 * unparsable value falls back to the style's current setting, which is passed to the converter as
 * its default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCLineStylePropertyLoad implements PropertyLoadModel {

    protected JCLineStyle style = null;

    public void setSource(Object o) {
        if (o instanceof JCLineStyle) {
            style = (JCLineStyle) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        if (style == null) {
            System.out.println("FAILURE: No line style set");
            return;
        }

        // color/colorIndex
        String pval = prop.getProperty(name + "color");
        // colorIndex is read only when no explicit color exists. An index outside the default
        // color table, one equal to the current index, or text that fails to parse (giving -1)
        // changes nothing.
        if (pval != null) {
            style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
        } else {
            pval = prop.getProperty(name + "colorIndex");
            if (pval != null) {
                int i = JCTypeConverter.toInt(pval, -1);
                if (i >= 0 && i < JCStyle.getDefaultColors().length && i != style.getColorIndex()) {
                    style.setColor(JCStyle.getDefaultColors()[i]);
                }
            }
        }

        // pattern
        String[] strings = JCChartEnumMappings.linePattern_strings;
        int[] values = JCChartEnumMappings.linePattern_values;
        pval = prop.getProperty(name + "pattern");
        style.setPattern(JCTypeConverter.toEnum(pval, "linePattern", strings,values, style.getPattern()));

        // width
        pval = prop.getProperty(name + "width");
        style.setWidth(JCTypeConverter.toInt(pval, style.getWidth()));

        // join
        strings = JCChartEnumMappings.lineJoin_strings;
        values = JCChartEnumMappings.lineJoin_values;
        pval = prop.getProperty(name + "join");
        style.setJoin(JCTypeConverter.toEnum(pval, "join", strings,values, style.getJoin()));

        // cap
        boolean isXML = prop.getType().equals("XML");
        // XML files spell cap values with their own string table, and other types use the standard
        // one; both map onto the same value array, so each table must stay in the same order as
        // lineCap_values.
        strings = isXML ? JCChartEnumMappings.lineCap_xml_strings :
                                                    JCChartEnumMappings.lineCap_strings;
        values = JCChartEnumMappings.lineCap_values;
        pval = prop.getProperty(name + "cap");
        style.setCap(JCTypeConverter.toEnum(pval, "cap", strings,values, style.getCap()));
    }
}
