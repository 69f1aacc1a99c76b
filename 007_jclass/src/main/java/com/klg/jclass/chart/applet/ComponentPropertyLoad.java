/*
 * Applies component appearance parameters (opaque, background, foreground, font, border, visible)
 * to the Component given to setSource, skipping any key that is absent. loadProperties prints a
 * failure message and returns if no component was set. The opaque and border keys, and the
 * implicit opaque step, cast the component to JComponent, so they need a Swing component.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;

import javax.swing.JComponent;

public class ComponentPropertyLoad implements PropertyLoadModel {
    protected Component component = null;

    public ComponentPropertyLoad() {
    }

    public void loadProperties(PropertyAccessModel accessor, String propertyname) {
        if (component == null) {
            System.out.println("FAILURE: No component set");
            return;
        }

        // opaque is read before background because the background step needs to know whether an
        // opaque value was given.
        String opaque = accessor.getProperty(propertyname + "opaque");
        if (opaque != null) {
            ((JComponent) component).setOpaque(JCTypeConverter.toBoolean(opaque, ((JComponent) component).isOpaque()));
        }

        // For example, a background with no opaque key ends with opaque set to true, while a
        // background with opaque "false" leaves it false.
        String color = accessor.getProperty(propertyname + "background");
        if (color != null) {
            // The current background, foreground or font is passed to the converter as the
            // fallback.
            component.setBackground(JCSwingTypeConverter.toColor(color, component.getBackground()));
        }
        // only set opaque if a background value has been set and
        // an opaque value has not been set
        if (color != null && opaque == null) {
            ((JComponent) component).setOpaque(true);
    	}

        color = accessor.getProperty(propertyname + "foreground");
        if (color != null) {
            component.setForeground(JCSwingTypeConverter.toColor(color, component.getForeground()));
        }

        String font = accessor.getProperty(propertyname + "font");
        if (font != null) {
            component.setFont(JCSwingTypeConverter.toFont(font, component.getFont()));
        }

        String border = accessor.getProperty(propertyname + "border");
        if (border != null) {
            ((JComponent) component).setBorder(JCSwingTypeConverter.toBorder(border));
        }

        String visible = accessor.getProperty(propertyname + "visible");
        if (visible != null) {
            component.setVisible(JCTypeConverter.toBoolean(visible, component.isVisible()));
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof Component) {
            this.component = (Component) obj;
        }
    }
}
