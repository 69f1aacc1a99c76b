/*
 * Reads a fill style's settings from a property source into the JCFillStyle given to setSource,
 * with each key formed from the name prefix passed to loadProperties. setSource must run first, or
 * loadProperties prints a message and returns. All other properties, including background,
 * pattern, gradient and image, are read only when the prefixed "color" property exists. The image
 * comes either from inline base64 data in "image.fileName" or from a URL resolved by the property
 * source. Load failures raise JCIOException unless the load settings ignore external resource
 * exceptions.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.server.JCServerUtilities;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
* This class is used by the JCFillStyle object to get its
* attributes loaded
*/
public class JCFillStylePropertyLoad implements PropertyLoadModel {
	/**
	 *  Set the object to load properties into
	 *	@param source An object whose properties will be loaded from a properties file
	 */
	public void setSource(Object source) {
		// Sources of any other type are ignored, so the previously set style stays in place.
		if (source instanceof JCFillStyle) {
			style = (JCFillStyle)source;
		}
	}
	/**
	* The JCFillStyle to have its properties loaded
	*/
	protected JCFillStyle style = null;
	/**
	* Load the properties of the JCFillStyle
	* @exception com.klg.jclass.util.io.JCIOException
	*/
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		if (style == null) {
			System.out.println ("FAILURE: No fill style set");
			return;
		}
		String pval = prop.getProperty(name+"color");
		if (pval != null) {
			style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));

			//background
			pval = prop.getProperty(name+"background");
			if (pval != null) {
				style.setBackground(JCSwingTypeConverter.toColor(pval, style.getBackground()));
			}

			boolean isXML = prop.getType().equals("XML");
			// XML sources use their own pattern name table, while the value table is shared, so
			// matching names in either format map to the same int.
			String strings[] = isXML?JCStyleEnumMappings.fillPattern_xml_strings:JCStyleEnumMappings.fillPattern_strings;
			int    values[] = JCStyleEnumMappings.fillPattern_values;
			pval = prop.getProperty(name+"pattern");
			style.setPattern(JCTypeConverter.toEnum(pval, "fillPattern", strings, values,  style.getPattern()));
			//fill orientation
			strings = JCStyleEnumMappings.fillOrientation_strings;
			values = JCStyleEnumMappings.fillOrientation_values;
			pval = prop.getProperty(name+"fillOrientation");
			// Unlike the pattern, which falls back to the style's current value, the orientation
			// falls back to a fixed 0 and the layout hint to a fixed 1.
			style.setFillOrientation(JCTypeConverter.toEnum(pval, "fillOrientation", strings, values, 0));
			//image layout hint
			strings = JCStyleEnumMappings.imageLayoutHint_strings;
			values = JCStyleEnumMappings.imageLayoutHint_values;
			pval = prop.getProperty(name+"imageLayoutHint");
			style.setImageLayoutHint(JCTypeConverter.toEnum(pval, "imageLayoutHint", strings, values,  1));
			String xPos = prop.getProperty(name+"imagePosition.x");
			String yPos = prop.getProperty(name+"imagePosition.y");
			// Either coordinate is enough on its own, and the missing one becomes 0; for example,
			// only x=5 gives Point(5,0).
			if (xPos != null || yPos != null) {
				int x = JCTypeConverter.toInt(xPos, 0);
				int y = JCTypeConverter.toInt(yPos, 0);
				style.setImagePosition(new Point(x,y));
			}
			//gradient
			if (style.getPattern() == JCFillStyle.GRADIENT) {
				pval = prop.getProperty(name+"gradient."+"color2");
				Color col2 = null;
				if (pval != null) {
					col2 = JCSwingTypeConverter.toColor(pval);
				}
				pval = prop.getProperty(name+"gradient."+"ribbonSize");
				int ribbonSize = JCTypeConverter.toInt(pval, 10);
				// The ribbon size is clamped to at least 1, so 0 or -3 is stored as 1.
				style.setRibbonSize(Math.max(1, ribbonSize));
				strings = JCStyleEnumMappings.gradientStyle_strings;
				values = JCStyleEnumMappings.gradientStyle_values;
				pval = prop.getProperty(name+"gradient."+"style");
				// Without a style property the gradient style is 0, not the style's current value;
				// col2 likewise stays null when "color2" is absent.
				int gStyle = 0;
				if (pval != null) {
					gStyle = JCTypeConverter.toEnum(pval, "gradientStyle", strings, values, style.getGradientStyle());
				}
				// The gradient starts from the primary color already loaded above.
				style.setGradientPaint(style.getColor(), col2, gStyle);
			}
			String fileName = prop.getProperty(name+"image.fileName");
			if (JCUtil.isBase64Data(fileName)) {
				String base64Data =  JCUtil.extractBase64Data(fileName);
				Image image = JCUtil.getImageFromBase64Data(base64Data);
				style.setImage(image);
			} else {
				URL url = null;
				OutputProperties outProps = new OutputProperties();
				// This flag is read once and decides for both URL resolution and image loading
				// whether a failure throws.
				boolean ignoreExceptions = prop.getLoadProperties().ignoreExternalResourceExceptions();
				try {
					url = prop.getPropertyURL(name, outProps);
				} catch (MalformedURLException mle) {
					if (!ignoreExceptions) {
						throw new JCIOException(mle.getMessage(), mle);
					} 
				}
				// The output properties are stored even if resolution failed, so that
				// JCFillStylePropertySave can write the image file reference back.
				style.setOutputProperties(outProps);
				if (url != null) {
					ImageIcon imageIcon = null;
					InputStream is = null;
					try {
						is = url.openStream();
						if (is != null) {
							imageIcon = JCServerUtilities.getImageIcon(is);
						}
					} catch (IOException e) {
						if (!ignoreExceptions) {
							throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
						}
					} finally {
						try {
							if (is != null) {
								is.close();
							}
						} catch (IOException ioe) {}
					}
					// If reading the stream failed or produced nothing, the icon is loaded
					// directly from the URL instead.
					if (imageIcon == null) {
						imageIcon = new ImageIcon(url);
					}
					// An image is applied only when loading completed; otherwise the style keeps
					// its old image.
					if (imageIcon != null && imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE) {
						style.setImage(imageIcon.getImage());
					} else {
						if (!ignoreExceptions) {
							throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
						}
					}
				}
			}
		}
	}
}
