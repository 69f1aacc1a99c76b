/*
 * Makes the graph saver emit an XML declaration and a gauge DOCTYPE line as its header.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.gauge.property.JCGraphPropertySave;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Saves graph property settings as XML.
 */
public class JCGraphXMLPropertySave extends JCGraphPropertySave {

    public JCGraphXMLPropertySave() {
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
