package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 *	Implementation of the PropertyLoadModel interface for JCLineStyle
 *	objects.
 *
 *@see		PropertyLoadModel
 **/
public class JCLineStylePropertyLoad implements PropertyLoadModel {
    protected JCLineStyle style = null;

    /**
     *	Sets the line style object for which the values are to be loaded.
     *	The line style is only stored if it is an instance of
     *	JCLineStyle, otherwise the load has no effect.
     *
     *	@param	o			JCLineStyle for which the values are to
     *						be loaded.
     */
    public void setSource(Object o) {
        if (o instanceof JCLineStyle) {
            style = (JCLineStyle) o;
        }

    }

    /**
     *	Loads the properties of the object.  The properties are
     *	set only as specified in the file.
     *
     *	@param prop		the property access implementation that reads
     *					the properties file.
     *	@param	name	the name of the part of the properties file being
     *					loaded.
     *	@throws	JCIOException
     *					if an error occurs with io
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException {
        if (style == null) {
            System.out.println("FAILURE: No line style set");
            return;
        }
        String pval;

        // "color" takes precedence, and "colorIndex" is read only when no explicit color is given.
        pval = prop.getProperty(name + "color");
        if (pval != null) {
            style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
        } else {
            pval = prop.getProperty(name + "colorIndex");
            if (pval != null) {
                // The index selects from JCStyle.getDefaultColors(). An unparsable value becomes
                // -1 and, like any index outside 0 to colors.length-1, is ignored. An index equal
                // to the style's current color index is also skipped.
                int i = JCTypeConverter.toInt(pval, -1);
                Color[] colors = JCStyle.getDefaultColors();
                if (i != style.getColorIndex() && i >= 0 && i < colors.length) {
                    style.setColor(colors[i]);
                }
            }
        }

        String[] strings = JCStyleEnumMappings.linePattern_strings;
        int[] values = JCStyleEnumMappings.linePattern_values;
        pval = prop.getProperty(name + "pattern");
        style.setPattern(JCTypeConverter.toEnum(pval, "linePattern", strings, values, style.getPattern()));

        pval = prop.getProperty(name + "width");
        int w = JCTypeConverter.toInt(pval, style.getWidth());
        // A negative width is clamped, so "-3" becomes 0.
        style.setWidth(Math.max(w, 0));

        boolean isXML = prop.getType().equals("XML");

        // XML files use their own name tables for join and cap, and JCLineStylePropertySave picks
        // the same tables by the same test, so the two must stay in step. The pattern uses one
        // table for every format.
        strings = (isXML) ? JCStyleEnumMappings.lineJoin_xml_strings : JCStyleEnumMappings.lineJoin_strings;
        values = JCStyleEnumMappings.lineJoin_values;
        pval = prop.getProperty(name + "join");
        style.setJoin(JCTypeConverter.toEnum(pval, "join", strings, values, style.getJoin()));

        strings = (isXML) ? JCStyleEnumMappings.lineCap_xml_strings : JCStyleEnumMappings.lineCap_strings;
        values = JCStyleEnumMappings.lineCap_values;
        pval = prop.getProperty(name + "cap");
        style.setCap(JCTypeConverter.toEnum(pval, "cap", strings, values, style.getCap()));
    }
}
