/*
 * Applies persisted Swing appearance settings (opaque, background, foreground, font, border,
 * visibility) to a component, reading each one from the property source under a locator prefix.
 * setSource must supply the component first. If it is absent or not a JComponent, loadProperties
 * only prints a failure; otherwise it skips any key that has no value.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class ComponentPropertyLoad implements PropertyLoadModel {

    protected Component component = null;

    public void setSource(Object obj) {
        if (obj instanceof Component) {
            component = (Component) obj;
        }
    }

    public void loadProperties(PropertyAccessModel load, String locator) throws JCIOException {

        if (component == null || !(component instanceof JComponent)) {
            System.out.println("FAILURE: No JComponent set");
            return;
        }

        JComponent jComp = (JComponent) component;

        // Opacity is read first and kept, because whether it was given decides the step after the
        // background.
        String opaqueval = load.getProperty(locator + "opaque");

        if (opaqueval != null) {
            jComp.setOpaque(JCTypeConverter.toBoolean(opaqueval, jComp.isOpaque()));
        }

        String pval = load.getProperty(locator + "background");

        if (pval != null) {
            jComp.setBackground(
                JCSwingTypeConverter.toColor(pval, component.getBackground()));
        }

        // A background given without an explicit opaque value forces the component opaque, so the
        // loaded color is actually painted; an explicit opaque value wins.
        if ((pval != null) && (opaqueval == null)) {
            jComp.setOpaque(true);
        }

        pval = load.getProperty(locator + "foreground");

        if (pval != null) {
            jComp.setForeground(
                JCSwingTypeConverter.toColor(pval, component.getForeground()));
        }

        pval = load.getProperty(locator + "font");

        if (pval != null) {
            jComp.setFont(
                JCSwingTypeConverter.toFont(pval, component.getFont()));
        }

        // The border may arrive as text to be parsed or already as a Border object; any other type
        // is ignored.
        Object o = load.getPropertyObject(locator + "border");

        if (o != null) {
        	if (o instanceof String) {
        		pval = (String) o;
        		jComp.setBorder(JCSwingTypeConverter.toBorder(pval));
        	} else if (o instanceof Border) {
        		jComp.setBorder((Border) o);
        	}
        }

        pval = load.getProperty(locator + "visible");

        if (pval != null) {
            jComp.setVisible(
                JCTypeConverter.toBoolean(pval, component.isVisible()));
        }
    }
}
