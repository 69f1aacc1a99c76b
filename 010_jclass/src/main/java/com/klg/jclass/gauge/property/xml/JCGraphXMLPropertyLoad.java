/*
 * XML variant of the graph loader that adds nothing of its own to loading.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.gauge.property.JCGraphPropertyLoad;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Loads graph property settings from an XML source.
 */
public class JCGraphXMLPropertyLoad extends JCGraphPropertyLoad {

    /**
     * Delegates entirely, so graph properties load exactly as in the base loader.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {

	super.loadProperties(prop, name);

    }

}
