/*
 * Writes a component's appearance properties that differ from a default component, so
 * ComponentPropertyLoad can read them back. setSource and setDefault must both supply a Component
 * first; if either is missing, a failure message is printed and nothing is written. Colors, fonts
 * and borders go through writeUI, which drops values installed by the look and feel; opaque and
 * visible are written directly.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

public class ComponentPropertySave implements PropertySaveModel {
    protected Component component = null;
    protected Component defaultComponent = null;

    public ComponentPropertySave() {
    }

    public void saveProperties(PropertyPersistorModel persistor, String propertyname) {
        if (component == null || defaultComponent == null) {
	    	System.out.println("FAILURE: No component set ");
            return;
        }

        boolean writeOpaque = false;

        if (!component.getBackground().equals(defaultComponent.getBackground())) {
            // only write the opaque property if a color
            // has been set, and if opaque value is set to
            // true, or value is set to false but opaque property
            // has not been initially set as false
            writeOpaque = true;
            writeUI(persistor, propertyname + "background", JCSwingTypeConverter.fromColor(component.getBackground()));
        }

        // opaque is written when it differs from the default, or when a background was written and
        // opaque is false. The loader turns opaque on when it reads a background without an opaque
        // key, so a saved false must be explicit. For example, if both components are non-opaque
        // and the background changed, opaque=false is still written.
        if (((JComponent) component).isOpaque() != ((JComponent) defaultComponent).isOpaque() || (writeOpaque && !((JComponent) component).isOpaque())) {
            persistor.writeProperty(propertyname + "opaque", new Boolean(((JComponent) component).isOpaque()));
        }

        if (!component.getForeground().equals(defaultComponent.getForeground())) {
            writeUI(persistor, propertyname + "foreground", JCSwingTypeConverter.fromColor(component.getForeground()));
        }

        if (!component.getFont().equals(defaultComponent.getFont())) {
            writeUI(persistor, propertyname + "font", JCSwingTypeConverter.fromFont(component.getFont()));
        }

        if (component.isVisible() != defaultComponent.isVisible()) {
            persistor.writeProperty(propertyname + "visible", new Boolean(component.isVisible()));
        }

        if (((JComponent) component).getBorder() != ((JComponent) defaultComponent).getBorder()) {
            writeUI(persistor, propertyname + "border", JCSwingTypeConverter.fromBorder(((JComponent) component).getBorder(), component));
        }
    }

    public void setDefault(Object obj) {
        if (obj instanceof Component) {
            this.defaultComponent = (Component) obj;
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof Component) {
            this.component = (Component) obj;
        }
    }

    /**
     * Skips null values and UIResource instances, which Swing uses to mark defaults installed by
     * the look and feel, so only values set by code are saved.
     */
    protected static void writeUI(PropertyPersistorModel persistor, String propertyname, Object object) {
        if (object != null && !(object instanceof UIResource)) {
            persistor.writeProperty(propertyname, object);
        }
    }
}
