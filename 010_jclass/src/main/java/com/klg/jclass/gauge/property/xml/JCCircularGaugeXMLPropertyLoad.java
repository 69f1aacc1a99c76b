package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.gauge.property.JCCircularGaugePropertyLoad;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyUtil;

/**
 * Loads circular gauge property settings from an XML source.
 */
public class JCCircularGaugeXMLPropertyLoad extends JCCircularGaugePropertyLoad {

    /**
     * External code keys use the fixed prefix "circular-gauge." whatever name is passed. They are
     * read after the inherited properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {

	super.loadProperties(prop, name);
	// these are the virtual ones that are prefixed
	PropertyUtil.loadExternalCode(gauge, prop, "circular-gauge.");
    }

}
