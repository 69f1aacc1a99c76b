/*
 * Writes the symbol style settings that differ from a default symbol style: color, as either an
 * explicit color or a palette index, then shape name and size. Both the source and the default
 * must be set as JCSymbolStyle instances; otherwise it prints a failure and writes nothing.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

public class JCSymbolStylePropertySave implements PropertySaveModel {

    protected JCSymbolStyle style = null;

    protected JCSymbolStyle defaultStyle = null;

    @Override
    public void saveProperties(PropertyPersistorModel persistor, String prefix) {
        if (style == null || defaultStyle == null) {
            System.out.println("FAILURE: No symbol style set");
            return;
        }

        Color[] temp = JCStyle.getDefaultColors();
        // Uses the same rule as for line styles: an explicit color when there is no palette, when
        // the index lies past its end, or when the color is not the identical palette object.
        if (temp == null || style.getColorIndex() >= temp.length
                || style.getColor() != temp[style.getColorIndex()]) {
            persistor.writeProperty(prefix + "color", 
                                    JCSwingTypeConverter.fromColor(style.getColor()));
        } else if (style.getColorIndex() != defaultStyle.getColorIndex()) {
            // Reached only when the color is the palette entry itself; the index is written only
            // if it differs from the default's index.
            persistor.writeProperty(prefix + "colorIndex", new Integer(style.getColorIndex()));
        }

        if (style.getShape() != defaultStyle.getShape()) {
            // The shape is written as its name from the shape string and value tables.
            persistor.writeProperty(prefix + "shape", 
                                    JCTypeConverter.fromEnum(style.getShape(), 
                                                             JCChartEnumMappings.shape_strings, 
                                                             JCChartEnumMappings.shape_values));
        }

        if (style.getSize() != defaultStyle.getSize()) {
            persistor.writeProperty(prefix + "size", new Integer(style.getSize()));
        }
    }

    @Override
    public void setDefault(Object o) {
        // Arguments that are not a JCSymbolStyle are ignored.
        if (o instanceof JCSymbolStyle) {
            this.defaultStyle = (JCSymbolStyle)o;
        }
    }

    @Override
    public void setSource(Object o) {
        // Arguments that are not a JCSymbolStyle are ignored.
        if (o instanceof JCSymbolStyle) {
            this.style = (JCSymbolStyle)o;
        }
    }

}
