/*
 * Reads indicator icon settings from a property access model under a key prefix and applies them
 * to the icon given to setSource. Shape, foreground and imageScaled change only when their keys
 * are present. The font is always rebuilt by loadFont, which fills any missing name, style or size
 * from the icon's current font.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.indicator.JCIndicatorIcon;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Font;

public class JCIndicatorIconPropertyLoad
	implements PropertyLoadModel
{

    /**
     * Stays null until setSource receives a JCIndicatorIcon; loadProperties uses it without a
     * check, so setSource must be called first.
     */
    protected JCIndicatorIcon icon = null;

    public void setSource(Object source)
    {
	if (source instanceof JCIndicatorIcon)
	{
	    icon = (JCIndicatorIcon)source;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
    {

	// The prefix is normalized: null or empty becomes "icon.", "ind" becomes "ind.", and "ind." is
	// left unchanged.
	if (name == null || name.equals("")) {
	    name = "icon.";
	}
	else {

	    // if the name doesn't end with a '.', then add one
	    if (name.lastIndexOf('.') < name.length() - 1) {
		name = name + ".";
	    }
	}

	String bestGuess;

	// shape
	bestGuess = prop.getProperty(name +"shape");
	if (bestGuess != null)
	{
	    String [] strings = JCGaugeEnumMappings.iconShape_xml_strings;
	    int [] values = JCGaugeEnumMappings.iconShape_values;
	    // The current shape is passed as the fallback, so an unrecognized shape string leaves the
	    // shape as it was.
	    icon.setShape( JCTypeConverter.toEnum(bestGuess, strings,values,
		icon.getShape()));
	}

	// foreground
	bestGuess = prop.getProperty(name+"foreground");
	if (bestGuess != null) {
	    icon.setForeground( JCSwingTypeConverter.toColor(bestGuess));
	}

	// image-scaled
	bestGuess = prop.getProperty(name+"imageScaled");
	if (bestGuess != null)
	{
	    icon.setImageScaled( JCTypeConverter.toBoolean(bestGuess, true));
	}

	// font
	Font font = loadFont(prop, name+"font.");
	// setFont runs even when no font keys exist, in which case the font is rebuilt from the icon's
	// current values.
	icon.setFont(font);

    }

    protected Font loadFont(PropertyAccessModel prop, String name)
    {
	Font font = icon.getFont();
	if (font == null)
	{
	    // Fallback used when the icon has no font yet, so the missing pieces below still have
	    // values.
	    font = new Font("serif", Font.PLAIN, 10);
	}

	String fName = prop.getProperty(name+"name");
	if (fName == null)
	{
	    fName = font.getName();
	}

	String style = prop.getProperty(name+"style");
	if (style == null)
	{
	    style = JCSwingTypeConverter.fromFontStyleToXML(font);
	}

	String size = prop.getProperty(name+"size");
	if (size == null)
	{
	    size = font.getSize()+"";
	}

	// Name, style and size are joined with hyphens; for example name "serif" and size "12" give
	// "serif-<style>-12", which toFont parses.
	String fontString = fName+"-"+style+"-"+size;

	font = JCSwingTypeConverter.toFont(fontString);

	return font;
    }

}
