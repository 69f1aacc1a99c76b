/*
 * Writes a fill style to a property persistor as a fill-style element. The color is written every
 * time. The pattern and background are written only when they differ from the default style given
 * to setDefault. Both the source and the default must be set before saveProperties runs.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * This class provides external mapping for saving the properties of the
 * JCFillStyle objects.  Best to be used with PropertySaveFactory.
 * @see PropertySaveFactory
 */

public class JCFillStylePropertySave implements PropertySaveModel {

    protected JCFillStyle style = null;
    protected JCFillStyle defaultStyle = null;

    @Override
    public void setSource(Object o) {

        if ( o instanceof JCFillStyle )
            style = (JCFillStyle) o;
    }

    @Override
    public void setDefault(Object o) {

        if ( o instanceof JCFillStyle )
            defaultStyle = (JCFillStyle) o;
    }

    @Override
    public boolean checkProperties(PropertyPersistorModel prop) { return true; }

    @Override
    public void saveProperties(PropertyPersistorModel prop, String prefix, int currentIndentation) {

        if ( style == null || defaultStyle == null ) {
            System.out.println("FAILURE: No fill style set");
            return;
        }

        // The returned indentation is used for the properties inside the element. The closing
        // writeEnd goes back to the caller's level.
        int newIndentation = prop.writeBegin("fill-style", currentIndentation);

        // Color
        prop.writeProperty(prefix, "color",
            newIndentation, JCSwingTypeConverter.fromColor(style.getColor()));

        // Pattern
        String[] strings = JCChartEnumMappings.fillPattern_strings;
        // These are the same mapping arrays the loader passes to toEnum, so a pattern written by
        // name here can be read back.
        int[] values = JCChartEnumMappings.fillPattern_values;
        // Patterns are compared by their int code. When the pattern equals the default, the key is
        // left out, and on load the style keeps its current pattern.
        if ( style.getPattern() != defaultStyle.getPattern() )
            prop.writeProperty(prefix, "pattern",
                newIndentation,
                JCTypeConverter.fromEnum(style.getPattern(), strings, values));

        // Background
        if ( style.getBackground() != defaultStyle.getBackground() )
            prop.writeProperty(prefix, "background",
                newIndentation, JCSwingTypeConverter.fromColor(style.getBackground()));

        // A null name at the caller's indentation closes the element that writeBegin opened.
        prop.writeEnd(null, currentIndentation, true, false);
    }
}
