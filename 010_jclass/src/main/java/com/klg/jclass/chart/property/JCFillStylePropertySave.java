/*
 * Writes a fill style as a "fill-style" element, but only when both a source style and a default
 * style have been set. The color is always written; pattern, layout hint, orientation and
 * background are written only when they differ from the default. Up to three nested children may
 * follow in a fixed order: image-file, gradient and image-position. The first child written closes
 * the element's opening part, tracked by partialEnding. Whichever child is last closes the whole
 * element and returns; with no children the element is closed at the end.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Point;

public class JCFillStylePropertySave implements PropertySaveModel {
    protected JCFillStyle style = null;
    protected JCFillStyle defaultStyle = null;

    public void setSource(Object o) {
        if (o instanceof JCFillStyle)
            style = (JCFillStyle)o;
    }

    public void setDefault(Object def) {
        if (def instanceof JCFillStyle)
            defaultStyle = (JCFillStyle)def;
    }

    public boolean checkProperties(PropertyPersistorModel prop) {
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        String[] strings; int[] values;

        if (style != null && defaultStyle != null) {
            int newTab = prop.writeBegin("fill-style", tab);
            // The primary color is written unconditionally, and it doubles as the gradient's
            // second color when no background string exists.
            String fillColor = JCSwingTypeConverter.fromColor(style.getColor());
            prop.writeProperty(name, "color", newTab, fillColor);

            boolean isXML = prop.getType().equals("XML");
            strings = isXML ? JCChartEnumMappings.fillPattern_xml_strings : JCChartEnumMappings.fillPattern_strings;
            values = JCChartEnumMappings.fillPattern_values;
            // Both the stored pattern name and the load side pick XML-specific names for XML
            // output, so the two sides must agree on the document type.
            if (style.getPattern() != defaultStyle.getPattern())
                prop.writeProperty(name, "pattern", newTab, JCTypeConverter.fromEnum(style.getPattern(), strings, values));

            strings = JCStyleEnumMappings.imageLayoutHint_strings;
            values = JCStyleEnumMappings.imageLayoutHint_values;
            int imageLayoutHint = style.getImageLayoutHint();
            if (imageLayoutHint != defaultStyle.getImageLayoutHint())
                prop.writeProperty(name, "imageLayoutHint", newTab, JCTypeConverter.fromEnum(imageLayoutHint, strings, values));
            
            strings = JCStyleEnumMappings.fillOrientation_strings;
            values = JCStyleEnumMappings.fillOrientation_values;
            int fillOrientation = style.getFillOrientation();
            if (fillOrientation != defaultStyle.getFillOrientation())
                prop.writeProperty(name, "fillOrientation", newTab, JCTypeConverter.fromEnum(fillOrientation, strings, values));
 
            // pattern 14 is the gradient fill
            boolean gradient = style.getPattern() == 14;

            Color backgroundColor = style.getBackground();
            String background = JCSwingTypeConverter.fromColor(backgroundColor);
            // For a gradient the background is written as gradient.color2 instead. Colors are
            // compared by reference, so an equal but distinct Color object still counts as
            // changed.
            if (!gradient && backgroundColor != defaultStyle.getBackground())
                prop.writeProperty(name, "background", newTab, background);

            Point imagePosition = style.getImagePosition();
            Point defImagePosition = defaultStyle.getImagePosition();
            // The position child is needed only for a non-null position that is not equal to the
            // default's.
            boolean hasPosition = imagePosition != null && !imagePosition.equals(defImagePosition);
            
            // Tracks whether the opening part of fill-style has already been closed, so that the
            // later gradient and position children do not close it twice.
            boolean partialEnding = false;

            OutputProperties outProps = style.getOutputProperties();
            if (outProps != null) {
                String propertyName = outProps.getPropertyName();
                int fileAccess = outProps.getFileAccess();
                // An image-file child is written only when the output properties carry a non-empty
                // property name.
                if (propertyName != null && propertyName.length() > 0) {
                    prop.writeEnd(null, tab, true, true);
                    partialEnding = true;
                    int newerTab = prop.writeBegin("image-file", tab + PropertySaveFactory.tabIncrement);
                    String newerName = name + "image.";
                    prop.writeProperty(newerName, "fileName", newerTab, propertyName);
                    // The numeric file access is stored as its name from OutputProperties rather
                    // than as a number.
                    String s = outProps.getFileAccessStringFromEnum(fileAccess, false);
                    prop.writeProperty(newerName, "fileAccess", newerTab, s);
                    prop.writeEnd(null, newTab, true, false);
                    // When no gradient or position child follows, the image-file child is the last
                    // one and closes fill-style here.
                    if (!gradient && !hasPosition) {
                        prop.writeEnd("fill-style", tab, true, false);
                        return;
                    }
                }
            }

            if (gradient) {
                if (!partialEnding) {
                    prop.writeEnd(null, tab, true, true);
                    partialEnding = true;
                }
                int newerTab = prop.writeBegin("gradient", tab + PropertySaveFactory.tabIncrement);
                String newerName = name + "gradient.";
                // The load side reads this as the second gradient color, falling back to null when
                // it is absent.
                prop.writeProperty(newerName, "color2", newerTab, background == null ? fillColor : background);
                int ribbonSize = style.getRibbonSize();
                // The ribbon size is written only when it is not 10, which is the value the loader
                // assumes when the property is missing.
                if (ribbonSize != 10)
                    prop.writeProperty(newerName, "ribbonSize", newerTab, new Integer(ribbonSize));
                strings = JCStyleEnumMappings.gradientStyle_strings;
                values = JCStyleEnumMappings.gradientStyle_values;
                // The gradient style is always written, because the loader uses 0 when it is
                // absent, not the style's current value.
                prop.writeProperty(newerName, "style", newerTab, JCTypeConverter.fromEnum(style.getGradientStyle(), strings, values));
                prop.writeEnd(null, newerTab, true, false);
                if (!hasPosition) {
                    prop.writeEnd("fill-style", tab, true, false);
                    return;
                }
            }

            if (hasPosition) {
                // The opening part is closed here only if neither earlier child already closed it.
                if (!partialEnding)
                    prop.writeEnd(null, tab, true, true);
                int newerTab = prop.writeBegin("image-position", tab + PropertySaveFactory.tabIncrement);
                String newerName = name + "imagePosition.";
                // Each coordinate is written only when it differs from the default position; the
                // loader reads a missing coordinate as 0.
                if (imagePosition.x != defImagePosition.x)
                    prop.writeProperty(newerName, "x", newerTab, new Integer(imagePosition.x));
                if (imagePosition.y != defImagePosition.y)
                    prop.writeProperty(newerName, "y", newerTab, new Integer(imagePosition.y));
                prop.writeEnd(null, newerTab, true, false);
                prop.writeEnd("fill-style", tab, true, false);
                return;
            }

            // Without any child elements, the fill-style element is closed with its opening tag
            // still open.
            prop.writeEnd(null, tab, true, false);
            return;
        }
        System.out.println("FAILURE: No fill style set");
    }
}
