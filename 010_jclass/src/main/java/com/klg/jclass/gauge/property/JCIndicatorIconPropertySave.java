/*
 * Writes an indicator icon's shape, foreground, image scaling and font into an "icon" element,
 * each only when it differs from a default icon. setSource and setDefault must supply icons first,
 * or saveProperties returns silently. When no font is written the element is closed straight away;
 * otherwise a nested font element is written and the icon element is then closed by name.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.indicator.JCIndicatorIcon;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Font;

public class JCIndicatorIconPropertySave
    extends ComponentPropertySave
{

    protected JCIndicatorIcon icon = null;
    protected JCIndicatorIcon defaultIcon = null;

    public JCIndicatorIconPropertySave()
    {
	super();
    }

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCIndicatorIcon)
	{
	    icon = (JCIndicatorIcon)source;
	}
    }

    public void setDefault(Object def)
    {
	super.setDefault(def);
	if (def instanceof JCIndicatorIcon)
	{
	    defaultIcon = (JCIndicatorIcon)def;
	}
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException
    {
	if (icon == null) { return; }
	if (defaultIcon == null) { return; }
	if (prop == null) { return; }

	// A non-empty name gets a trailing dot to form the key prefix; null or empty means no prefix.
	if (name == null || name.equals("")) { name = ""; }
	else { name = name + "."; }

	int btab = prop.writeBegin("icon", tab);

	// Shape
	if (icon.getShape() != defaultIcon.getShape())
	{
	    String [] strings = JCGaugeEnumMappings.iconShape_xml_strings;
	    int [] values = JCGaugeEnumMappings.iconShape_values;
	    // Shape is stored as the string paired with its int value in the parallel mapping arrays.
	    prop.writeProperty(name, "shape", btab, JCTypeConverter.fromEnum(
		icon.getShape(), strings, values));
	}

	// Foreground
	Color color = icon.getForeground();
	if (color != defaultIcon.getForeground())
	{
	    prop.writeProperty(name, "foreground", btab, JCSwingTypeConverter.fromColor(color));
	}

	// ImageScaled
	if (icon.isImageScaled() != defaultIcon.isImageScaled())
	{
	    prop.writeProperty(name, "imageScaled", btab, icon.isImageScaled());
	}

	// Font
	Font font = icon.getFont();
	// The inherited checkFont decides whether a nested font section is needed at all.
	boolean doFont = checkFont(font);

	if (!doFont)
	{
	    // With no font to write, this call ends the icon element completely.
	    prop.writeEnd(null, tab, true, false);
	}
	else
	{
	    // Closes only the opening part, leaving the icon element open for the nested font that
	    // follows.
	    prop.writeEnd(null, tab, true, true);

	    // The font is nested one tab increment deeper and is written without a name prefix.
	    writeFont(prop, font, tab+PropertySaveFactory.tabIncrement, false);

	    prop.writeEnd("icon", tab, true, false);
	}

    }

}
