package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.JCCircularIndicator;
import com.klg.jclass.gauge.JCCircularNeedle;
import com.klg.jclass.gauge.JCCircularScale;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * JCCircularGaugePropertySave saves the generic properties of the
 * source object to a properties file. This
 * class contains all the generics from the circular gauge.
 * Use <tt>setSource</tt> to set the circular gauge object to save
 * properties from. Call <tt>saveProperties</tt> to start saving.
 * @see JCCircularGauge
 */

public abstract class JCCircularGaugePropertySave
    extends JCGaugePropertySave {

    /**
     * Set the source for the circular gauge. The object
     * must be of JCCircularGauge type.
     * @param src source object
     */
    public void setSource(Object src) {
        // The superclass handles the object first. gauge is then reassigned only for a circular
        // gauge.
        super.setSource(src);
        if (src instanceof JCCircularGauge) {
            gauge = (JCCircularGauge)src;
        }
    }

    /**
     *  Set default object to use a default.
     * @param src default circular gauge object
     */
    public void setDefault(Object src) {
        super.setDefault(src);

        if (src instanceof JCCircularGauge) {
            defaultGauge = (JCCircularGauge)src;
        }
    }

    /**
     * Takes no argument and always returns true. This is separate from
     * super.checkProperties(prop), which decides whether the superclass writes.
     */
    public boolean checkProperties() {
        return true;
    }

    /**
     * Save the relevant properties of the circular gauge source object to the
     * given properties file.
     * <ul>
     * <li>gaugeType is the type of the circular gauge, written with the
     *          XML gauge type names.
     * <li>name, size, colors, visibility, anti-aliasing and snap to value.
     * <li>All the gauge components.
     * </ul>
     * If there are additional properties that are not specified here, it is up to the subclass to implement
     * this method - calling parent first and extending the capability.
     * <p>
     * @exception JCIOException if cannot get properties of this object.
     *
     *
     * @param name prefix of the circular gauge properties
     * @see JCCircularGauge
     * @see JCCircularNeedle
     * @see JCCircularScale
     */   
    public void saveProperties(PropertyPersistorModel prop, 
                               String name, 
                               int tab)
        throws JCIOException
    {
        // use belows to check if there's need to write the properties out.
        //
        if ( gauge == null || defaultGauge == null || prop == null) {
            // With any of these missing, nothing is written, not even the header.
            return;
        }

        // if there is a name, use it to prepend each property so
        // that our properties don't collapse at run time!
        //
        int newTab;
        // Keys are prefixed with name plus a dot, and are unprefixed when name is null or empty.
        if (name != null && !name.equals("")) {
            name += ".";
        } else  {
            name = "";
        }

        // ---------------------------- start the component
        // 
        saveHeader(prop, tab);
		final String TAGNAME = "gauge";
		// The outer "gauge" element gets no properties of its own. Everything goes into
		// "circular-gauge", nested one tabIncrement deeper.
		prop.writeBegin(TAGNAME, tab);

        prop.writeEnd(null,tab, true, true);

        // ---------------------------- write all the children components
        //
        int deltaTab = PropertySaveFactory.tabIncrement;
        int startTab = tab + deltaTab;
		final String STAGNAME = "circular-gauge";
        // startTab is tab + tabIncrement. Superclass and component output also use it, so they
        // stay inside circular-gauge.
        newTab = prop.writeBegin(STAGNAME, startTab);

        // ---------------------------- all properties below in component
        //
        JCCircularGauge.GaugeType gaugeType = ((JCCircularGauge)gauge).getGaugeType();
	    String[] strings = JCGaugeEnumMappings.gaugeType_xml_strings;
	    JCCircularGauge.GaugeType[] gtValues = JCGaugeEnumMappings.gaugeTypes;
        // The gauge type is always written, using the XML name list that the loader matches
        // against.
        prop.writeProperty(name, "gaugeType", newTab,
                                 JCTypeConverter.fromMatchListObject(gaugeType, strings,gtValues));

        // gauge name - only necessary for XML readers
        if (gauge.getName()!= null && prop.getType().equals("XML")) {
            // Written only for XML output, passed through expandText.
            prop.writeProperty(name, "name", newTab, prop.expandText(gauge.getName()));
        }

        // write bounding box
        writeWidthHeight(prop, name, newTab);

        // background, opaque
        writeBackgroundAndOpaque(prop, name, newTab);
		
		// foreground
		writeForeground(prop, name, newTab);
    
		// visible
		writeVisible(prop, name, newTab);

        // anti-aliasing, only if non-default
        if (gauge.getAntiAliasing() != defaultGauge.getAntiAliasing()) {
		    // The antiAliasing int is written as the string at the same index in
		    // anti_aliasing_strings as its value in anti_aliasing_values.
		    strings = JCGaugeEnumMappings.anti_aliasing_strings;
		    int[] values = JCGaugeEnumMappings.anti_aliasing_values;
			prop.writeProperty(name, "antiAliasing", newTab,
			                   JCTypeConverter.fromEnum(gauge.getAntiAliasing(), strings, values));
        }

        // snap to value support
        if (gauge.isSnapToValue() != defaultGauge.isSnapToValue()) {
            prop.writeProperty(name, "snapToValue", newTab,
                                     gauge.isSnapToValue());
        }

        // all done tags
        prop.writeEnd(null,tab, true, true);

        // call to super class to write basic properties
        if (super.checkProperties(prop)) {
             // The superclass writes only if its checkProperties(prop) accepts the model.
             super.saveProperties(prop, name, startTab);
        }

        // Components follow the superclass properties inside the same element.
        saveComponents(prop, name, startTab);
            
        // end marker
        prop.writeEnd(STAGNAME, startTab, true, false);
        // Closing runs inner first, then outer, mirroring the begin order.
        prop.writeEnd(TAGNAME, tab, true, false);
	}


    /*
     * Method to create indicator
     */ 
    protected JCIndicator createIndicator() {
        // The cast assumes the gauge's scale is a JCCircularScale. createNeedle and createCenter
        // below make the same assumption.
        return new JCCircularIndicator((JCCircularScale)(gauge.getScale()));
    }

    /*
     * Method to create needle
     */ 
    protected JCNeedle createNeedle() {
        return new JCCircularNeedle((JCCircularScale)gauge.getScale());
    }

    protected JCCenter createCenter() {
        return new JCCenter((JCCircularScale)gauge.getScale());
    }

}
