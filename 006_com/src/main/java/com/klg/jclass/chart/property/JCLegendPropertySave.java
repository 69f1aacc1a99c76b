/*
 * Writes a JCLegend as a "legend" block. It holds a type entry for multi-column and grid legends,
 * and anchor and orientation when they differ from the default. Nested component properties, chart
 * layout hints and any subclass additions follow, and then the block is closed by name.
 * checkProperties decides whether anything is written, and setSource and setDefault must both have
 * supplied JCLegend objects.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Container;

import javax.swing.JComponent;

public class JCLegendPropertySave extends ComponentPropertySave {

    protected JCLegend legend = null;
    protected JCLegend defaultLegend = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCLegend) {
            legend = (JCLegend) o;
        }
    }

    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCLegend) {
            defaultLegend = (JCLegend) def;
        }
    }

    /**
     * A legend is written if its chart layout hints call for it, if the inherited component check
     * finds changes, or if the anchor or orientation differs from the default.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (legend != null && defaultLegend != null) {
            // if an object has no layout hints, don't need to write
            boolean writeProperties = false;
            // component is the field set by the superclass setSource; layout hints are checked
            // only for a legend placed directly in a JCChart.
            Container parent = component.getParent();
            if (parent != null && parent instanceof JCChart) {
                if (checkLayoutHints((JCChart) parent, (JComponent) component) ) {
                    writeProperties = true;
                }
            }

            if (super.checkProperties(prop)
                        || legend.getAnchor() != defaultLegend.getAnchor()
                                                    || legend.getOrientation() != defaultLegend.getOrientation() ) {
                writeProperties = true;
            }
            return writeProperties;
        }
        return false;
    }


    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
        if (legend == null || defaultLegend == null) {
            System.out.println("FAILURE: No legend set");
            return;
        }
        if (!checkProperties(prop) ) {
            return;
        }
        int newTab = prop.writeBegin("legend", tab);

        // JCMultiColLegend is tested first, and a plain JCLegend writes no type entry.
        if (legend instanceof JCMultiColLegend) {
            prop.writeProperty(name, "type", newTab, "MultiCol");
        } else
            if (legend instanceof JCGridLegend) {
            prop.writeProperty(name, "type", newTab, "Grid");
        }

        String[] strings = JCLegendEnumMappings.anchor_strings;
        int[] values = JCLegendEnumMappings.anchor_values;
        if (legend.getAnchor() != defaultLegend.getAnchor()) {
            prop.writeProperty(name, "anchor", newTab, JCTypeConverter.fromEnum(legend.getAnchor(), strings,values));
        }

        strings = JCLegendEnumMappings.orientation_strings;
        values = JCLegendEnumMappings.orientation_values;
        if (legend.getOrientation() != defaultLegend.getOrientation()) {
            prop.writeProperty(name, "orientation", newTab, JCTypeConverter.fromEnum(legend.getOrientation(), strings,values));
        }

        // The opening element is closed here so that the component and layout-hint sections can
        // follow one tab increment deeper, before the final close by name.
        prop.writeEnd(null, /* legend */ tab, true, true);

        // Component properties are written only when they differ, using the superclass check.
        if (super.checkProperties(prop)) {
            super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);
        }
        Container parent = component.getParent();
        if (parent != null && parent instanceof JCChart) {
            saveLayoutHints(prop, (JCChart) parent, (JComponent) component, name, tab + PropertySaveFactory.tabIncrement);
        }

        saveSubclassProperties(prop, name, tab);
        prop.writeEnd("legend", /* legend */ tab, true, false);
    }

    /**
     * Hook for subclasses to add entries before the legend block closes; it does nothing here.
     */
    public void  saveSubclassProperties(PropertyPersistorModel prop, String name, int tab) {
        // default is no implementation
        return;
    }
}
