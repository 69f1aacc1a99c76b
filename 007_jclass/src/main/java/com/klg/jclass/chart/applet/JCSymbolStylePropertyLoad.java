/*
 * Reads color, shape and size properties into the JCSymbolStyle supplied by setSource; without
 * one, it prints a failure and returns. For both color and shape, the explicit key wins over its
 * index key, and the index key is read only when the explicit key is missing. An index is used
 * only if it is in range and differs from the current value.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCSymbolStylePropertyLoad implements PropertyLoadModel {

    /**
     * Style being loaded; only setSource assigns it.
     */
    protected JCSymbolStyle style = null;

    @Override
    public void loadProperties(PropertyAccessModel pam, String prefix) {
        if (style == null) {
            System.out.println("FAILURE: No symbol style set");
            return;
        }

        String s = pam.getProperty(prefix + "color");
        if (s != null) {
            // If both color and colorIndex specified, color takes
            // precedence
            style.setColor(JCSwingTypeConverter.toColor(s, style.getColor()));
        } else {
            // This is read only when there is no "color" key.
            s = pam.getProperty(prefix + "colorIndex");
            if (s != null) {
                // Here -1 is the fallback, so text that cannot be parsed fails the range check
                // below.
                int i = JCTypeConverter.toInt(s, -1);
                // The color is applied only when the index falls inside the palette and differs
                // from the current index. For example, "3" with a ten-entry palette and current
                // index 1 sets the color to palette[3], while "12" is ignored. The style is given
                // the palette color, not the index.
                if (i >= 0 && i < JCStyle.getDefaultColors().length && i != style.getColorIndex()) {
                    style.setColor(JCStyle.getDefaultColors()[i]);
                }
            }
        }

        // Default precedence: shape over symbolIndex
        s = pam.getProperty(prefix + "shape");
        if (s != null) {
            style.setShape(JCTypeConverter.toEnum(s, 
                                                  "shape", 
                                                  JCChartEnumMappings.shape_strings, 
                                                  JCChartEnumMappings.shape_values, 
                                                  style.getShape()));
        } else {
            // This is read only when there is no "shape" key.
            s = pam.getProperty(prefix + "symbolIndex");
            if (s != null) {
                int i = JCTypeConverter.toInt(s, -1);
                // The number picks an entry of shape_values by position, so "0" selects the first
                // shape. Indexes out of range, text that cannot be parsed, and the shape already
                // set all leave the style unchanged.
                if (i >= 0 && i < JCChartEnumMappings.shape_values.length
                        && JCChartEnumMappings.shape_values[i] != style.getShape()) {
                    style.setShape(JCChartEnumMappings.shape_values[i]);
                }
            }
        }

        s = pam.getProperty(prefix + "size");
        // The current size is passed as the converter's fallback.
        style.setSize(JCTypeConverter.toInt(s, style.getSize()));

    }

    @Override
    public void setSource(Object source) {
        // Sources that are not a JCSymbolStyle are ignored.
        if (source instanceof JCSymbolStyle) {
            this.style = (JCSymbolStyle)source;
        }
    }
}
