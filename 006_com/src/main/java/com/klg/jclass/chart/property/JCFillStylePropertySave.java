/*
 * Writes a JCFillStyle as a "fill-style" block. The color is always written, the pattern and
 * background only when they differ from the default style, and an "image-file" sub-block is added
 * when the style carries output properties with a property name. Both setSource and setDefault
 * must have been given JCFillStyle objects, or nothing is written.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCFillStylePropertySave implements PropertySaveModel {

    protected JCFillStyle style = null;
    protected JCFillStyle defaultStyle = null;

    public void setSource(Object o) {
        if (o instanceof JCFillStyle) {
            style = (JCFillStyle) o;
        }
    }

    public void setDefault(Object def) {
        if (def instanceof JCFillStyle) {
            defaultStyle = (JCFillStyle) def;
        }
    }

    /**
     * Returns true in every case, so the block is written even when every property matches the
     * default.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // fill style is always written
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
        if (style == null || defaultStyle == null) {
            System.out.println("FAILURE: No fill style set");
            return;
        }

        int newTab = prop.writeBegin("fill-style", tab);

        // properties to always write
        // color
        prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(style.getColor()));

        // properties to compare
        // pattern
        String[] strings = JCChartEnumMappings.fillPattern_strings;
        int[] values = JCChartEnumMappings.fillPattern_values;
        // The pattern is an int compared by value and written as its enum string through the
        // parallel strings and values arrays.
        if (style.getPattern() != defaultStyle.getPattern()) {
             prop.writeProperty(name, "pattern", newTab
                                        , JCTypeConverter.fromEnum(style.getPattern(), strings,values));
        }
        // bg
        if (style.getBackground() != defaultStyle.getBackground()) {
            prop.writeProperty(name, "background", newTab, JCSwingTypeConverter.fromColor(style.getBackground()));
        }
        // image
        OutputProperties outProps = style.getOutputProperties();
        if (outProps != null) {
            String propertyName = outProps.getPropertyName();
            int fileAccess = outProps.getFileAccess();
            // With an image name, the fill-style opening is closed, and an image-file block is
            // nested one tab increment deeper, holding fileName and fileAccess under the "image."
            // prefix. The fill-style block is then closed by name, and the early return keeps the
            // plain close below from also running.
            if (propertyName != null && propertyName.length() > 0) {
                prop.writeEnd(null, tab, true, true);
                int newerTab = prop.writeBegin("image-file", tab+PropertySaveFactory.tabIncrement);

                prop.writeProperty(name+"image.", "fileName", newerTab, propertyName);
                // fileAccess is written as the string form of its enum, as given by
                // OutputProperties.
                String s = outProps.getFileAccessStringFromEnum(fileAccess, false);
                prop.writeProperty(name+"image.", "fileAccess", newerTab, s);
                prop.writeEnd(null, newTab, true, false);
                prop.writeEnd("fill-style", tab, true, false);
                // finished
                return;
            }
        }
        // Without an image, the block is closed once here.
        prop.writeEnd(null, tab, true, false);
    }
}
