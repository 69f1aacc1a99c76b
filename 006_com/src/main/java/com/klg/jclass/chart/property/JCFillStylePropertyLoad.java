/*
 * Applies properties read from a PropertyAccessModel to the JCFillStyle given to setSource: a
 * color or default-palette index, the pattern, the background and an optional image. Each key is
 * the name prefix plus the property name. A missing or unparsable value leaves the style's current
 * value, which is passed to the converter as its default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class JCFillStylePropertyLoad implements PropertyLoadModel {

    protected JCFillStyle style = null;

    public void setSource(Object o) {
        if (o instanceof JCFillStyle) {
            style = (JCFillStyle) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        if (style == null) {
            System.out.println("FAILURE: No fill style set");
            return;
        }

        // get color/colorIndex
        String pval = prop.getProperty(name + "color");
        // An explicit color takes precedence, and colorIndex is read only when no color key
        // exists.
        if (pval != null) {
            style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
        } else {
            pval = prop.getProperty(name + "colorIndex");
            if (pval != null) {
                // The index is applied only if it lies inside the default color table and differs
                // from the current color index; with 10 default colors, "3" sets color 3, while
                // "12" or non-numeric text (parsed as -1) is ignored.
                int i = JCTypeConverter.toInt(pval, -1);
                if (i >= 0 && i < JCStyle.getDefaultColors().length && i != style.getColorIndex()) {
                    style.setColor(JCStyle.getDefaultColors()[i]);
                }
            }
        }

        // pattern
        String[] strings = JCChartEnumMappings.fillPattern_strings;
        int[] values = JCChartEnumMappings.fillPattern_values;
        pval = prop.getProperty(name + "pattern");
        style.setPattern(JCTypeConverter.toEnum(pval, "fillPattern", strings,values, style.getPattern()));

        // background
        pval = prop.getProperty(name + "background");
        style.setBackground(JCSwingTypeConverter.toColor(pval, style.getBackground()));

        // image
        URL url = null;
        OutputProperties outProps = new OutputProperties();
        try {
            // outProps receives the image's output properties and is stored on the style even when
            // no URL results, so the saver can later write the image reference back.
            url = prop.getPropertyURL(name, outProps);
        } catch (MalformedURLException mle) {
            // A malformed URL stops the load with a JCIOException unless the load properties say
            // to ignore external resource errors; in that case no image is set.
            if (!prop.getLoadProperties().ignoreExternalResourceExceptions()) {
                throw new JCIOException(mle.getMessage(), mle);
            }
        }
        style.setOutputProperties(outProps);
        if (url != null) {
            ImageIcon ii = new ImageIcon(url);
            // The style's image is replaced only when an image was actually obtained.
            if (ii.getImage() != null) {
                style.setImage(ii.getImage());
            }
        }
    }
}
