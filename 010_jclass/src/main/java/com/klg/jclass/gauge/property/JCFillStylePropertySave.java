package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Point;

/**
* This class is used by the JCFillStyle object to get its
* attributes saved
*/
public class JCFillStylePropertySave implements PropertySaveModel {
	/**
	 *  Set the object to save properties into
	 *	@param source An object whose properties will be saved to a properties file
	 */
	public void setSource(Object source) {
		if (source instanceof JCFillStyle) {
			style = (JCFillStyle)source;
		}
	}
	/**
	 *  Set the default object to save properties from
	 *	@param def An default object whose matching properties will not be saved to to a properties file
	 */
	public void setDefault(Object def){
		if (def instanceof JCFillStyle) {
			defaultStyle = (JCFillStyle)def;
		}
	}
	/**
	 * Tells whether the properties of a JCFillStyle need to be saved
	 * @param prop the properties file to create a save model for
	 * @return true if properties need to be saved
	 */
	public boolean checkProperties(PropertyPersistorModel prop) {
		return true;
	}
	/**
	* The JCFillStyle to have its properties saved
	*/
	protected JCFillStyle style = null;
	protected JCFillStyle defaultStyle = null;
	/**
	 * Saves the properties of a JCFillStyle to a properties file
	 *
	 * @param prop The properties file to save to
	 * @param name The name to prefix the property with
	 * @param tab The position in the order in which to save the tag
	 * @exception com.klg.jclass.util.io.JCIOException
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
		// Without both a style and a default, a message is printed and nothing is written.
		if (style == null || defaultStyle == null) {
			System.out.println ("FAILURE: No fill style set");
			return;
		}
		int newTab = prop.writeBegin("fill-style", tab);
		String fillColor = JCSwingTypeConverter.fromColor(style.getColor());
		// Color is always written, since the loader reads no other fill property unless color is
		// present.
		prop.writeProperty(name,"color",newTab, fillColor);
		boolean isXML = prop.getType().equals("XML");
		// Pattern names depend on file type, as in the loader.
		String strings[] = isXML ? JCStyleEnumMappings.fillPattern_xml_strings : JCStyleEnumMappings.fillPattern_strings; 
		int    values[] = JCStyleEnumMappings.fillPattern_values;
		if (style.getPattern() != defaultStyle.getPattern()) {
			prop.writeProperty(name,"pattern",newTab, JCTypeConverter.fromEnum(style.getPattern(), strings, values));
		}
		boolean gradient = (style.getPattern() == JCFillStyle.GRADIENT);

		//image layout hint
		strings = JCStyleEnumMappings.imageLayoutHint_strings;
		values = JCStyleEnumMappings.imageLayoutHint_values;
		if (style.getImageLayoutHint() != defaultStyle.getImageLayoutHint()) {
			prop.writeProperty(name,"imageLayoutHint",newTab, JCTypeConverter.fromEnum(style.getImageLayoutHint(), strings, values));
		}
		//fill orientation
		strings = JCStyleEnumMappings.fillOrientation_strings;
		values = JCStyleEnumMappings.fillOrientation_values;
		if (style.getFillOrientation() != defaultStyle.getFillOrientation()) {
			prop.writeProperty(name,"fillOrientation",newTab, JCTypeConverter.fromEnum(style.getFillOrientation(), strings, values));
		}
		//background
		String background = JCSwingTypeConverter.fromColor(style.getBackground());
		// For a gradient the background is not written here; it is written as gradient color2
		// instead.
		if (!gradient && style.getBackground() != defaultStyle.getBackground()) {
			prop.writeProperty(name,"background",newTab, background);
		}
		Object helper = prop.getHelperObject();
		if (helper instanceof Boolean) {
			// A Boolean helper object from the persistor is written as isBackground.
			prop.writeProperty(name,"isBackground",newTab, helper);
		}
		Point imagePosition = style.getImagePosition();
		Point defImagePosition = defaultStyle.getImagePosition();
		boolean hasPosition = (imagePosition != null && !imagePosition.equals(defImagePosition));
		// partialEnding records that the fill-style start tag was closed as open for children,
		// which must happen exactly once before the first nested element.
		boolean partialEnding = false;
		OutputProperties outProps = style.getOutputProperties();
		if (outProps != null) {
			String propertyName = outProps.getPropertyName();
			int fileAccess = outProps.getFileAccess(); 
			if (propertyName != null && propertyName.length() > 0) {
				prop.writeEnd(null, tab, true, true);
				partialEnding = true;
				int newerTab = prop.writeBegin("image-file",tab + PropertySaveFactory.tabIncrement);
				String newerName = name+"image.";
				prop.writeProperty(newerName, "fileName", newerTab, propertyName);
				String s = outProps.getFileAccessStringFromEnum(fileAccess, false);
				prop.writeProperty(newerName, "fileAccess", newerTab, s);
				prop.writeEnd(null,newTab, true,false);
				// With no gradient or position to follow, the image file was the last child, so
				// the element is closed here.
				if (!gradient && !hasPosition) {
					prop.writeEnd("fill-style",tab, true,false);
					return;
				}
			} 
		}
		if (gradient) {
			if (!partialEnding) {
				prop.writeEnd(null, tab, true,true);
				partialEnding = true;
			}
			int newerTab = prop.writeBegin("gradient",tab + PropertySaveFactory.tabIncrement);
			String newerName = name+"gradient.";
			prop.writeProperty(newerName,"color2",newerTab, background != null ? background : fillColor);
			int ribbonSize = style.getRibbonSize();
			// A ribbon size of 10 is left out because the loader uses 10 when ribbonSize is
			// missing.
			if (ribbonSize != 10) {
				prop.writeProperty(newerName, "ribbonSize", newerTab, new Integer(ribbonSize));
			}
			strings = JCStyleEnumMappings.gradientStyle_strings;
			values = JCStyleEnumMappings.gradientStyle_values;
			prop.writeProperty(newerName, "style", newerTab,
			JCTypeConverter.fromEnum(style.getGradientStyle(), strings, values));
			prop.writeEnd(null,newerTab, true,false);
			// With no position to follow, the gradient was the last child, so the element is
			// closed here.
			if (!hasPosition) {
				prop.writeEnd("fill-style",tab, true,false);
				return;
			}
		}
		if (hasPosition) {
			if (!partialEnding) {
				prop.writeEnd(null, tab, true,true);
			}
			int newerTab = prop.writeBegin("image-position", tab + PropertySaveFactory.tabIncrement);
			String newerName = name+"imagePosition.";
			// Only coordinates that differ from the default position are written.
			if (imagePosition.x != defImagePosition.x) {
				prop.writeProperty(newerName, "x", newerTab, new Integer(imagePosition.x));
			}
			if (imagePosition.y != defImagePosition.y) {
				prop.writeProperty(newerName, "y", newerTab, new Integer(imagePosition.y));
			}
			prop.writeEnd(null,newerTab, true, false);
			prop.writeEnd("fill-style",tab, true, false);
			return;
		}
		// No nested element was written, so the start tag is closed as a simple tag.
		prop.writeEnd(null,tab, true, false);
	}
}
