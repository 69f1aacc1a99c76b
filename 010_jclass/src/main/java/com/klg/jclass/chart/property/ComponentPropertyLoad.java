/*
 * Applies Swing component settings from a property source to the object given to setSource,
 * looking each up under the given name prefix. Only a JComponent is loaded; a missing or other
 * source prints a failure line and returns. Background, foreground and font conversions fall back
 * to the component's current value.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * This class implements the PropertyLoadModel interface so it can
 * be linked to the Property file IO facilities of the chart package
 */

public class ComponentPropertyLoad implements PropertyLoadModel {

    protected Component component = null;

    public void setSource(Object o) {
        if (o instanceof Component) {
            component = (Component)o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        if (component == null || !(component instanceof JComponent)) {
            System.out.println("FAILURE: No JComponent set"); return;
        }

        JComponent jComp = (JComponent)component;
        // Kept in its own variable because the background step below needs to know whether opaque
        // was given.
        String opaqueval = prop.getProperty(name+"opaque");
        if (opaqueval != null) {
            jComp.setOpaque(JCTypeConverter.toBoolean(opaqueval, jComp.isOpaque()));
        }

        String pval = prop.getProperty(name+"background");
        if (pval != null) {
            Color bg = component.getBackground();
            jComp.setBackground(JCSwingTypeConverter.toColor(pval, bg));
        }
        
        // a background without an explicit opaque setting makes the component opaque
        if (pval != null && opaqueval == null) {
            jComp.setOpaque(true);
        }
        
        pval = prop.getProperty(name+"foreground");
        if (pval != null) {
            Color fg = component.getForeground();
            jComp.setForeground(JCSwingTypeConverter.toColor(pval, fg));
        }

        pval = prop.getProperty(name+"font");
        if (pval != null) {
            jComp.setFont(JCSwingTypeConverter.toFont(pval, component.getFont()));
        }

        // A border may be stored as text to convert or as a Border object; other types are
        // ignored.
        Object o = prop.getPropertyObject(name+"border");
        if (o != null) {
            if (o instanceof String) {
                pval = (String)o;
                jComp.setBorder(JCSwingTypeConverter.toBorder(pval));
            } else if (o instanceof Border) {
                jComp.setBorder((Border)o);
            }
        }

        pval = prop.getProperty(name+"visible");
        if (pval != null) {
            // The current visibility is the converter's fallback for text it cannot read.
            jComp.setVisible(JCTypeConverter.toBoolean(pval, component.isVisible()));
        }
    }
}
