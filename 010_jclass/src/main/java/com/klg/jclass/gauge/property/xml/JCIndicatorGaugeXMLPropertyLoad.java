/*
 * Loads indicator gauge properties, then reads external code entries for the gauge through
 * PropertyUtil.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.gauge.property.JCIndicatorGaugePropertyLoad;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyUtil;

/**
 * Loads indicator gauge property settings from an XML source.
 */
public class JCIndicatorGaugeXMLPropertyLoad extends JCIndicatorGaugePropertyLoad {

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {

	super.loadProperties(prop, name);

	// The prefix is the same tag given to the base loader, so base and external entries share one
	// namespace.
	PropertyUtil.loadExternalCode(gauge, prop, name);
    }

}
