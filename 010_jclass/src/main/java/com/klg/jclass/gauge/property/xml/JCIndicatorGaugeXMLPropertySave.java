/*
 * Makes the indicator gauge saver emit an XML declaration and a gauge DOCTYPE line as its header.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.gauge.property.JCIndicatorGaugePropertySave;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Saves indicator gauge property settings as XML.
 */
public class JCIndicatorGaugeXMLPropertySave extends JCIndicatorGaugePropertySave {

    public JCIndicatorGaugeXMLPropertySave() {
	super();
    }


    /**
     * Both lines are written at the given tab, each ending in its own newline.
     */
    protected void saveHeader(PropertyPersistorModel prop, int tab) {
	prop.writeString("<?xml version=\"1.0\"?>\n", tab);
	prop.writeString("<!DOCTYPE gauge SYSTEM \"JCGauge.dtd\">\n", tab);
    }

}
