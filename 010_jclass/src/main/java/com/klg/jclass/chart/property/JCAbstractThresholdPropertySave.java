package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAbstractThreshold;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public abstract class JCAbstractThresholdPropertySave implements PropertySaveModel {
    /**
     * Source threshold to save
     */
    protected JCAbstractThreshold threshold = null;

    /**
     * Default threshold to compare against for potential property inheritance
     */
    protected JCAbstractThreshold defaultThreshold = null;

    public JCAbstractThresholdPropertySave() {
    }

    /**
     * Sets the source of the save
     *
     * @param o Save source threshold object
     */
    public void setSource(Object o) {
        if (o instanceof JCAbstractThreshold) {
            this.threshold = (JCAbstractThreshold)o;
        }
    }

    /**
     * Sets the default object
     *
     * @param def the default object
     */
    public void setDefault(Object def) {
        if (def instanceof JCAbstractThreshold) {
            this.defaultThreshold = (JCAbstractThreshold)def;
        }
    }

    /**
     * Determines if the properties can be saved
     *
     * @param prop The persistor the save occurs on
     *
     * @return True of you can save, False if not
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
           // This always returns true; the null checks are done in saveProperties.
           return true;
    }



    /**
     * Properties are written at the given indentation with no begin or end element, so the caller
     * must have opened the enclosing element.
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
        throws JCIOException
    {

        // Both a source and a default are needed. Otherwise nothing is written and the failure is
        // only printed.
        if (threshold == null || defaultThreshold == null) {
            System.out.println("FAILURE: No abstract threshold set");
            return;
        }

        // The label is written whenever it is non-null, even when it matches the default.
        if (threshold.getLabel() != null) {
            prop.writeProperty(name, "label", tab, prop.expandText(threshold.getLabel()));
        }

        boolean includedInDataBounds = threshold.isIncludedInDataBounds();
        // The two flags are written only when they differ from the default threshold.
        if (includedInDataBounds != defaultThreshold.isIncludedInDataBounds()) {
            prop.writeProperty(name, "includedInDataBounds", tab, includedInDataBounds);
        }

        boolean visibleInLegend = threshold.isVisibleInLegend();
        if (visibleInLegend != defaultThreshold.isVisibleInLegend()) {
            prop.writeProperty(name, "visibleInLegend", tab, visibleInLegend);
        }

    }
}
