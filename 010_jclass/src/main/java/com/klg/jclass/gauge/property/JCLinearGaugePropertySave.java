package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCLinearGauge;
import com.klg.jclass.gauge.JCLinearIndicator;
import com.klg.jclass.gauge.JCLinearNeedle;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Save linear gauge properties set from Property Access (save) model,
 * properties at gauge level.
 *
 */
public abstract class JCLinearGaugePropertySave extends JCGaugePropertySave {

    public JCLinearGaugePropertySave() {
	super();
    }

    /**
     * Set the source property(the JCLinearGauge object to be saved)
     */
    public void setSource(Object src) {
	super.setSource(src);
	// The superclass keeps the untyped source. This keeps a typed copy, and a source that is not a
	// linear gauge leaves the previous gauge in place.
	if (src instanceof JCLinearGauge)
	    gauge = (JCLinearGauge)src;
    }
    
    /**
     * Set the default property(the default JCLinearGauge object to be
     * used for default values)
     */
    public void setDefault(Object def) {
	super.setDefault(def);
	// As with setSource, a default that is not a linear gauge leaves defaultGauge unchanged.
	if (def instanceof JCLinearGauge)
	    defaultGauge = (JCLinearGauge)def;
    }    

    /**
     * For this object, there is no need to do any check
     */    
    public boolean checkProperties() {
	// Always true, so callers always go on to saveProperties for a linear gauge.
	return true;
    }
    
    /**
     * Save the properties in a linear gauge object
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException {
	
	// Without a gauge, a default to compare against and a persistor, nothing at all is written,
	// not even the header.
	if (gauge == null || defaultGauge == null || prop == null)
	    return;

	// Turns the name into a key prefix: null or "" gives "", and "g1" gives "g1.".
	if (name == null || name.equals(""))
	    name = "";
	else
	    name += ".";
	    
	saveHeader(prop, tab);
	prop.writeBegin("gauge", tab);
	// Closes the "gauge" start tag so that "linear-gauge" nests inside it.
	prop.writeEnd(null, tab, true, true);

	int tabIncrement = PropertySaveFactory.tabIncrement;
	int baseTab = tab + tabIncrement;

	int newTab = prop.writeBegin("linear-gauge", baseTab);

	if (gauge.getName()!=null) {
	    // The gauge name is written only for XML output.
	    if (prop.getType().equals("XML"))
		prop.writeProperty(name, "name", newTab, prop.expandText(gauge.getName()));
	}

	writeWidthHeight(prop, name, newTab);
	writeBackgroundAndOpaque(prop, name, newTab);
	writeForeground(prop, name, newTab);
	writeVisible(prop, name, newTab);
	
	// anti-aliasing
	if (gauge.getAntiAliasing() != defaultGauge.getAntiAliasing()) {
	    String[] strings = JCGaugeEnumMappings.anti_aliasing_strings;
            int[] values = JCGaugeEnumMappings.anti_aliasing_values;

            // Each property is written only when it differs from the default gauge. The enum is
            // turned into text through the parallel strings/values tables.
            prop.writeProperty(name, "antiAliasing", newTab,
		   JCTypeConverter.fromEnum(gauge.getAntiAliasing(), strings, values));
        }
	
	// snapToValue
	if (gauge.isSnapToValue() != defaultGauge.isSnapToValue()) {
	    prop.writeProperty(name, "snapToValue", newTab, gauge.isSnapToValue());
        }
	
	// Closes the "linear-gauge" start tag before the wrapper properties and components are nested
	// in it.
	prop.writeEnd(null, tab, true, true);

	// this is to open the wrapper properly
	if (super.checkProperties(prop)) 
	    super.saveProperties(prop, name, tab+tabIncrement);

	// Components go after the gauge-level properties, one indent level deeper.
	saveComponents(prop, name, tab+tabIncrement);
	
	// End tags close in reverse order of opening: "linear-gauge" first, then "gauge".
	prop.writeEnd("linear-gauge", baseTab, true, false);
	prop.writeEnd("gauge", tab, true, false);

    }

    protected JCIndicator createIndicator() {
	// Throws ClassCastException unless the gauge's scale is a JCLinearScale.
	return new JCLinearIndicator((JCLinearScale)gauge.getScale());
    }

    protected JCNeedle createNeedle() {
	return new JCLinearNeedle((JCLinearScale)gauge.getScale());
    }

    /**
     * Callers must accept null here.
     */
    protected JCCenter createCenter() {
       // LinearGauge does not have center
	return null;
    }

}
