/*
 * Writes a symbol style as a "symbol-style" element. Color is always written, and shape is written
 * whenever it converts to a name. Size is written only when it differs from the default style.
 * checkProperties always returns true, so the element is produced whenever both source and default
 * are set.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCSymbolStylePropertySave implements PropertySaveModel
{
	protected JCSymbolStyle style		= null;
	protected JCSymbolStyle defaultStyle	= null;

	// standard property get/set methods
	public void setSource(Object o)
	{
		if (o instanceof JCSymbolStyle) {
			style = (JCSymbolStyle)o;
		}
	}

	public void setDefault(Object def)
	{
		if (def instanceof JCSymbolStyle) {
			defaultStyle = (JCSymbolStyle)def;
		}
	}

	public boolean checkProperties(PropertyPersistorModel prop)
	{
		return true;
	}

	public void saveProperties(PropertyPersistorModel prop, String name,
		int tab) throws JCIOException
	{
		// The default is used only for the size comparison, but a missing default still aborts the
		// whole save.
		if ((style == null) || (defaultStyle == null)) {
			System.out.println("FAILURE: No symbol style set");
			return;
		}
		// begin element
		String elementName = "symbol-style";
		int newTab = prop.writeBegin(elementName, tab);

		// write symbol color
		prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(style.getColor()));

		// write symbol shape
		String[] strings = JCStyleEnumMappings.shape_strings;
		int[] values = JCStyleEnumMappings.shape_values;
		String shape = JCTypeConverter.fromEnum(style.getShape(), strings,
			values);
		// When fromEnum yields null, the shape key is omitted and the loader keeps whatever shape
		// the style already has.
		if (shape != null) {
			prop.writeProperty(name, "shape", newTab, shape);
		}

		// write symbol size
		if (style.getSize() != defaultStyle.getSize()) {
			prop.writeProperty(name, "size", newTab, new Integer(style.getSize()));
		}

		// end element
		prop.writeEnd(null, tab, true, false);
	}
}
