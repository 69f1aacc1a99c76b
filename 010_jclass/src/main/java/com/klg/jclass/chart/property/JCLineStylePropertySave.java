package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 *	Implementation of the PropertySaveModel interface for JCLineStyle
 *	objects.
 *
 *@see		PropertySaveModel
 *@see		PropertySaveFactory
 **/
public class JCLineStylePropertySave implements PropertySaveModel {
    /**
     * The style being saved and the baseline it is compared against. saveProperties writes nothing
     * unless both are set.
     */
    protected JCLineStyle style = null;
    protected JCLineStyle defaultStyle = null;

    /**
     *	Sets the line style object for which the values are to be saved.
     *	The line style is only stored if it is an instance of
     *	JCLineStyle, otherwise the save has no effect.
     *
     *	@param	o			JCLineStyle for which the values are to
     *						be saved.
     */
    public void setSource(Object o) {
        if (o instanceof JCLineStyle) {
            style = (JCLineStyle) o;
        }
    }

    /**
     *	Store the default values for property for later comparison.
     *
     *	@param	def			JCLineStyle containing the default
     *						values.
     */
    public void setDefault(Object def) {
        if (def instanceof JCLineStyle) {
            defaultStyle = (JCLineStyle) def;
        }
    }

    /**
     *	Checks to see if this object needs to be persisted to the file.
     *
     *	@param prop the property persistor implementation that knows how
     *      to format the object in the properties file being written.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // This always returns true, so it never filters out a line style.
        return true;
    }

    /**
     *	Saves the properties of the object to the given writer.  The color
     *	is always written; the other properties only when they do not match
     *	the default object.  In the file, the data reside in the same
     *	hierachy level as name.  In latin, this is all within the {}'s for
     *	the following:
     *
     *	<pre>
     *	resource = {
     *		name = {
     *			properties...
     *		}
     *	}
     *	</pre>
     *
     *	@param prop		the property persistor implementation that knows how
     *					to format the object in the properties file being
     *					written.
     *	@param	name	the name of the part of the properties file being
     *					written.
     *	@param tab		the tab wrt formatting of the properties files:
     *					HTML does not worry about nice formatting.
     *	@throws	JCIOException
     *					if an error occurs with io
     */
    public void saveProperties(PropertyPersistorModel prop, String name,
        int tab) throws JCIOException {
        if (style == null || defaultStyle == null) {
            System.out.println("FAILURE: No line style set");
            return;
        }
        // Once both styles are set, the section is always opened, because color is written
        // unconditionally.
        int newTab = prop.writeBegin("line-style", tab);

        // Color is written even when it matches the default. On load, an explicit "color" takes
        // precedence over any "colorIndex" key.
        prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(style.getColor()));

        String[] strings = JCStyleEnumMappings.linePattern_strings;
        int[] values = JCStyleEnumMappings.linePattern_values;
        if (style.getPattern() != defaultStyle.getPattern()) {
            prop.writeProperty(name, "pattern", newTab, JCTypeConverter.fromEnum(style.getPattern(), strings, values));
        }
        if (style.getWidth() != defaultStyle.getWidth()) {
            prop.writeProperty(name, "width", newTab, new Integer(style.getWidth()));
        }

        boolean isXML = prop.getType().equals("XML");

        // The table choice must mirror JCLineStylePropertyLoad. XML output uses the XML name
        // tables for join and cap and any other type uses the plain ones, while the int values are
        // shared.
        strings = (isXML) ? JCStyleEnumMappings.lineJoin_xml_strings : JCStyleEnumMappings.lineJoin_strings;
        values = JCStyleEnumMappings.lineJoin_values;
        if (style.getJoin() != defaultStyle.getJoin()) {
            prop.writeProperty(name, "join", newTab, JCTypeConverter.fromEnum(style.getJoin(), strings, values));
        }

        strings = (isXML) ? JCStyleEnumMappings.lineCap_xml_strings : JCStyleEnumMappings.lineCap_strings;
        values = JCStyleEnumMappings.lineCap_values;
        if (style.getCap() != defaultStyle.getCap()) {
            prop.writeProperty(name, "cap", newTab, JCTypeConverter.fromEnum(style.getCap(), strings, values));
        }

        // Closed at the outer tab, to match the writeBegin above.
        prop.writeEnd(null, tab, true, false);
    }
}
