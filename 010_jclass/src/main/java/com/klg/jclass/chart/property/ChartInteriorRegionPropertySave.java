/*
 * Writes a chart interior region to a property persistor, emitting each setting only where it
 * differs from a default region given through setDefault. checkProperties reports whether any such
 * difference exists so a caller can skip the region; saveProperties makes the same comparisons
 * again while writing. Position and size are written whenever the region's own is-default flag is
 * false rather than by comparison with the default region. Insets are written after the attribute
 * section ends, in a form chosen by the persistor type.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.XMLTextUtil;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

/**
 * This class implements the PropertySaveModel interface so it can
 * be linked to the Property file IO facilities of the chart package
 */

public class ChartInteriorRegionPropertySave implements PropertySaveModel {

    /**
     * Region being written; both this and defaultReg must be set before either check or save does
     * anything.
     */
    protected ChartInteriorRegion reg = null;
    protected ChartInteriorRegion defaultReg = null;

    public void setSource(Object o) {
        if (o instanceof ChartInteriorRegion) {
            reg = (ChartInteriorRegion)o;
        }
    }

    public void setDefault(Object def) {
        if (def instanceof ChartInteriorRegion) {
            defaultReg = (ChartInteriorRegion)def;
        }
    }

    /**
     * Returns false when either region is missing; otherwise true if any attribute that
     * saveProperties could write, including non-null insets unequal to the default's, would be
     * written.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (reg == null || defaultReg == null) {
            return false;
        }

        Insets insets = reg.getInsets();

        return (reg.getFont() != defaultReg.getFont() ||
               (reg.getForeground() != defaultReg.getForeground()) ||
               (reg.getBackground() != defaultReg.getBackground()) ||
               (reg.getGroupingUsed() != defaultReg.getGroupingUsed()) ||
               (reg.getNumberLocalization() != defaultReg.getNumberLocalization()) ||
               (reg.isVisible() != defaultReg.isVisible()) ||
               (reg.getLeftIsDefault() == false) ||
               (reg.getWidthIsDefault() == false) ||
               (reg.getTopIsDefault() == false) ||
               (reg.getHeightIsDefault() == false) ||
               (insets != null) && !insets.equals(defaultReg.getInsets()));
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        if (reg == null || defaultReg == null) {
            System.out.println("FAILURE: No region set");
            return;
        }
        // Attributes use the indent returned by writeBegin, while insets go one tabIncrement
        // deeper than the caller's tab.
        int newTab = prop.writeBegin("chart-interior-region", tab);

        if (reg.getFont() != defaultReg.getFont()) {
            prop.writeProperty(name, "font", newTab, XMLTextUtil.expandReservedCharacters(JCSwingTypeConverter.fromFont(reg.getFont())));
        }

        if (reg.getForeground() != defaultReg.getForeground())
            prop.writeProperty(name, "foreground", newTab, JCSwingTypeConverter.fromColor(reg.getForeground()));
        if (reg.getBackground() != defaultReg.getBackground())
            prop.writeProperty(name, "background", newTab, JCSwingTypeConverter.fromColor(reg.getBackground()));

        if (reg.getGroupingUsed() != defaultReg.getGroupingUsed())
            prop.writeProperty(name, "groupingUsed", newTab, reg.getGroupingUsed());
        if (reg.getNumberLocalization() != defaultReg.getNumberLocalization())
            prop.writeProperty(name, "numberLocalization", newTab, reg.getNumberLocalization());
        if (reg.isVisible() != defaultReg.isVisible())
            prop.writeProperty(name, "visible", newTab, reg.isVisible());
        // A position or size whose is-default flag is false is written even if it equals the
        // default region's value.
        if (reg.getLeftIsDefault() == false)
            prop.writeProperty(name, "left", newTab, new Integer(reg.getLeft()));
        if (reg.getWidthIsDefault() == false)
            prop.writeProperty(name, "width", newTab, new Integer(reg.getWidth()));
        if (reg.getTopIsDefault() == false)
            prop.writeProperty(name, "top", newTab, new Integer(reg.getTop()));
        if (reg.getHeightIsDefault() == false)
            prop.writeProperty(name, "height", newTab, new Integer(reg.getHeight()));

        prop.writeEnd(null, tab, true, true);
        // Insets come after the attribute section is ended and before the named writeEnd closes
        // the element.
        saveInsets(prop, name, tab + PropertySaveFactory.tabIncrement);

        prop.writeEnd("chart-interior-region", tab, true, false);
    }


    /**
     * Writes nothing when insets are null or equal to the default region's. HTML output gets one
     * string ordered top, left, bottom, right, so Insets(1,2,3,4) becomes "1,2,3,4"; other formats
     * delegate to ComponentPropertySave.writeInsets.
     */
    protected void saveInsets(PropertyPersistorModel prop, String name, int tab) {
        Insets insets = reg.getInsets();
        if ((insets != null) && !insets.equals(defaultReg.getInsets())) {
            if (prop.getType().equals("HTML")) {
                prop.writeProperty(name, "insets", tab, "" + insets.top + "," + insets.left + "," +insets.bottom + "," + insets.right);
            } else {
                // non-HTML formats write the insets through the component saver
                ComponentPropertySave.writeInsets(prop, name, tab, insets);
            }
        }
    }

}
