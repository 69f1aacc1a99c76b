/*
 * Supplies property values to the loaders from applet parameters.
 */
package com.klg.jclass.chart.applet;

import java.applet.Applet;
import java.awt.Component;

public class JCAppletAccessor implements PropertyAccessModel {
    protected Applet applet;
    protected Component component;

    public JCAppletAccessor(Applet app, Component comp) {
        this.applet = app;
        this.component = comp;
    }

    /**
     * Looks up the key as given, and if nothing is found, again with the component's name and a
     * dot in front. For key "font" on a component named "c1", it tries "font" and then "c1.font".
     * With no applet it returns null.
     */
    public String getProperty(String key) {
        if (applet == null) {
            return null;
        }
        String value = applet.getParameter(key);
        if (value == null && component != null) {
            value = applet.getParameter(component.getName() + "." + key);
        }
        return value;
    }
}
