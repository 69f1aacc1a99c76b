/*
 * Writes the settings of a line style into a persistor, but only those that differ from a default
 * line style. Each setting goes under a key made of the given prefix plus a property name. Both
 * setSource and setDefault must first receive JCLineStyle instances; otherwise saveProperties
 * prints a failure and writes nothing. Color is saved either as an explicit color or as an index
 * into the shared default palette, never both. Pattern, join and cap are saved as names from the
 * chart enum mapping tables, and width as an Integer.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

public class JCLineStylePropertySave implements PropertySaveModel {

    /**
     * Style whose values are saved; only setSource assigns it, and it stays null until then.
     */
    protected JCLineStyle style = null;

    /**
     * Baseline style; any setting equal to its value is left out of the output.
     */
    protected JCLineStyle defaultStyle = null;

    @Override
    public void saveProperties(PropertyPersistorModel persistor, String prefix) {
        if (style == null || defaultStyle == null) {
            System.out.println("FAILURE: No line style set");
            return;
        }

        // The shared palette decides whether the color can be saved as a short index instead of a
        // full color value.
        Color[] temp = JCStyle.getDefaultColors();
        // An explicit color is written when there is no palette, when the style's index lies past
        // the palette's end, or when the color is not the identical object stored at that index.
        // For example, index 2 holding a custom color writes "color", while index 2 holding
        // palette[2] falls through to the index check.
        if (temp == null || style.getColorIndex() >= temp.length
                || style.getColor() != temp[style.getColorIndex()]) {
            persistor.writeProperty(prefix + "color", 
                                    JCSwingTypeConverter.fromColor(style.getColor()));
        } else if (style.getColorIndex() != defaultStyle.getColorIndex()) {
            // Reached only when the color is the palette entry itself. If the default uses the
            // same index, nothing at all is written for color.
            persistor.writeProperty(prefix + "colorIndex", new Integer(style.getColorIndex()));
        }

        // The pattern is turned into its name through the linePattern string and value tables, so
        // the output holds a readable word rather than the raw value.
        if (style.getPattern() != defaultStyle.getPattern()) {
            persistor.writeProperty(prefix + "pattern", 
                                    JCTypeConverter.fromEnum(style.getPattern(), 
                                                            JCChartEnumMappings.linePattern_strings, 
                                                            JCChartEnumMappings.linePattern_values));
        }

        if (style.getWidth() != defaultStyle.getWidth()) {
            persistor.writeProperty(prefix + "width", new Integer(style.getWidth()));
        }

        if (style.getJoin() != defaultStyle.getJoin()) {
            persistor.writeProperty(prefix + "join", 
                                    JCTypeConverter.fromEnum(style.getJoin(), 
                                                            JCChartEnumMappings.lineJoin_strings, 
                                                            JCChartEnumMappings.lineJoin_values));
        }

        if (style.getCap() != defaultStyle.getCap()) {
            persistor.writeProperty(prefix + "cap", 
                                    JCTypeConverter.fromEnum(style.getCap(), 
                                                            JCChartEnumMappings.lineCap_strings, 
                                                            JCChartEnumMappings.lineCap_values));
        }
    }

    /**
     * Arguments that are not a JCLineStyle are ignored, and any previous default is kept.
     */
    @Override
    public void setDefault(Object o) {
        if (o instanceof JCLineStyle) {
            this.defaultStyle = (JCLineStyle)o;
        }
    }

    /**
     * Arguments that are not a JCLineStyle are ignored, and any previous source is kept.
     */
    @Override
    public void setSource(Object o) {
        if (o instanceof JCLineStyle) {
            this.style = (JCLineStyle)o;
        }
    }

}
