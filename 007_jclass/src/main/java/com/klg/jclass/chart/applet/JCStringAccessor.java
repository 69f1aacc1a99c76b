package com.klg.jclass.chart.applet;

import java.awt.Component;

/**
 * Reads in default and loaded properties from a String in <PARAM> format.
 */
public class JCStringAccessor extends JCBaseAccessor {

    /**
     * Stores the initial String passed into this class
     */
    protected String string = null;

    /**
     * Create a new, empty JCStringAccessor
     */
    public JCStringAccessor() {
    }

    /**
     * Create a new JCStringAccessor with the given property source String and default object.
     *
     * @param params The property source String
     * @param component The default object
     */
    public JCStringAccessor(String params, Component component) {
        // The raw text is kept as given; source holds the properties that findProperties parses
        // from it.
        string = params;
        this.component = component;
        source = JCBaseAccessor.findProperties(string);
    }

}
