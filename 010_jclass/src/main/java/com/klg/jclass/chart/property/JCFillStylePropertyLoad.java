/*
 * Reads a fill style's settings from properties whose names start with the given prefix and
 * applies them to the fill style passed to setSource. Plain settings come first: color or
 * colorIndex, pattern, orientation, layout hint, image position and background. Gradient settings
 * are read only when the resulting pattern is 14. The image comes last. A base64 image embedded in
 * image.fileName is decoded and loading stops. Otherwise a URL is resolved and its image is read,
 * and failures raise JCIOException unless the load properties ask for external resource errors to
 * be ignored.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.server.JCServerUtilities;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.style.JCStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class JCFillStylePropertyLoad implements PropertyLoadModel {
    protected JCFillStyle style = null;

    public void setSource(Object o) {
        if (o instanceof JCFillStyle)
            style = (JCFillStyle)o;
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        String pval;

        // Without a fill style from setSource there is nothing to apply to, so the load reports
        // failure and returns.
        if (style == null) {
            System.out.println("FAILURE: No fill style set");
            return;
        }

        // color specification
        if ((pval = prop.getProperty(name + "color")) != null)
            style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
        else if ((pval = prop.getProperty(name + "colorIndex")) != null) {
            // An unparsable colorIndex becomes -1, which fails the range check. The indexed
            // default color is applied only when the index is inside the default color array and
            // differs from the current color index.
            int i = JCTypeConverter.toInt(pval, -1);
            Color[] colors = JCStyle.getDefaultColors();
            if ((i != style.getColorIndex()) && (i >= 0) && (i < colors.length))
                style.setColor(colors[i]);
        }

        String[] strings; int[] values;

        // pattern
        boolean isXML = prop.getType().equals("XML");
        // XML documents use their own spelling of pattern names, while the numeric values are
        // shared by both spellings.
        strings = isXML ? JCChartEnumMappings.fillPattern_xml_strings : JCChartEnumMappings.fillPattern_strings;
        values = JCChartEnumMappings.fillPattern_values;

        if ((pval = prop.getProperty(name + "pattern")) != null) {
            // The two custom pattern names are matched directly to 11 and 12 before the enum
            // lookup, which uses 1 as its fallback.
            int pattern = 1;
            if (pval.equals("Custom_Fill"))
                pattern = 11;
            else if (pval.equals("Custom_Stacked"))
                pattern = 12;
            else
                pattern = JCTypeConverter.toEnum(pval, "fillPattern", strings, values, pattern);
            style.setPattern(pattern);
        }

        // fill orientation
		strings = JCStyleEnumMappings.fillOrientation_strings;
        values = JCStyleEnumMappings.fillOrientation_values;

		pval = prop.getProperty(name + "fillOrientation");
		// Unlike pattern, the orientation setter runs even when the property is absent, with 0
		// passed as toEnum's fallback. The layout hint below does the same with fallback 1.
		style.setFillOrientation(JCTypeConverter.toEnum(pval, "fillOrientation", strings, values, 0));

        // image layout hint
		strings = JCStyleEnumMappings.imageLayoutHint_strings;
        values = JCStyleEnumMappings.imageLayoutHint_values;

		pval = prop.getProperty(name + "imageLayoutHint");
		style.setImageLayoutHint(JCTypeConverter.toEnum(pval, "imageLayoutHint", strings, values, 1));

        // image position
        String xPos = prop.getProperty(name + "imagePosition.x");
        String yPos = prop.getProperty(name + "imagePosition.y");
        // A position is set if either coordinate is present; the missing one falls back to 0, so
        // only "imagePosition.x"=5 gives (5, 0).
        if (xPos != null || yPos != null) {
            int x = JCTypeConverter.toInt(xPos, 0);
            int y = JCTypeConverter.toInt(yPos, 0);
            style.setImagePosition(new Point(x, y));
        }

        // secondary color
        pval = prop.getProperty(name + "background");
        // The current background is the fallback color, so an absent or unreadable value leaves
        // the background as it was.
        style.setBackground(JCSwingTypeConverter.toColor(pval, style.getBackground()));

        // gradient paint
        if (style.getPattern() == 14) {
            // The gradient's second color stays null when "gradient.color2" is absent.
            Color col2 = null;
            if ((pval = prop.getProperty(name + "gradient." + "color2")) != null)
                col2 = JCSwingTypeConverter.toColor(pval);
            pval = prop.getProperty(name + "gradient." + "ribbonSize");
            int ribbonSize = JCTypeConverter.toInt(pval, 10);
            // The ribbon size defaults to 10 and is clamped to at least 1, so a stored 0 or -3
            // becomes 1.
            style.setRibbonSize(Math.max(1, ribbonSize));
            strings = JCStyleEnumMappings.gradientStyle_strings;
            values = JCStyleEnumMappings.gradientStyle_values;
            pval = prop.getProperty(name + "gradient." + "style");
            // With no "gradient.style" property the style is 0 rather than the current gradient
            // style. The current style is used only as the fallback for unparsable text.
            int gStyle = 0;
            if (pval != null)
                gStyle = JCTypeConverter.toEnum(pval, "gradientStyle", strings, values, style.getGradientStyle());
            // The gradient always starts from the primary fill color loaded above.
            style.setGradientPaint(style.getColor(), col2, gStyle);
        }

        // image embedded as base64 data
        OutputProperties outProps = new OutputProperties();
		String fileName = prop.getProperty(name + "image.fileName");
		// An image embedded as base64 in the file name is decoded directly, and the same string is
		// kept as both property and output name so a later save can write it back.
		if (JCUtil.isBase64Data(fileName)) {
			String base64Data = JCUtil.extractBase64Data(fileName);
			Image image = JCUtil.getImageFromBase64Data(base64Data);
			style.setImage(image);
			outProps.setPropertyName(fileName);
	        outProps.setOutputFileName(fileName);
	        outProps.setFileAccess(3);
	        style.setOutputProperties(outProps);
	        // Returning here skips the URL lookup, so an embedded image is never also fetched from
	        // a URL.
	        return;
		}

        // external image
        URL url = null;
        LoadProperties lp = prop.getLoadProperties();
        // Without LoadProperties, every external resource failure is raised as JCIOException.
        boolean ignoreExceptions = lp != null && lp.ignoreExternalResourceExceptions();
        try {
            // getPropertyURL fills outProps as it resolves the URL, which is why outProps is
            // stored on the style even when no URL results.
            url = prop.getPropertyURL(name, outProps);
        } catch (MalformedURLException mle) {
            if (!ignoreExceptions)
                throw new JCIOException(mle.getMessage(), mle);
        }
        style.setOutputProperties(outProps);
        if (url != null) {
            ImageIcon imageIcon = null;
            InputStream is = null;
            try {
                is = url.openStream();
                // The stream is read through JCServerUtilities first, and the finally block closes
                // it whether or not reading succeeded.
                if (is != null)
                    imageIcon = JCServerUtilities.getImageIcon(is);
            } catch (IOException e) {
                if (!ignoreExceptions)
                    throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {}
            }
            // If the stream path produced no icon, including after an ignored IOException, Swing's
            // ImageIcon loads the URL directly before the status check.
            if (imageIcon == null)
                imageIcon = new ImageIcon(url);
		    // 8 is the "load complete" status
		    if ((imageIcon != null) && (imageIcon.getImageLoadStatus() == 8))
                style.setImage(imageIcon.getImage());
			else
			    if (!ignoreExceptions)
			        throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
		}
    }
}
