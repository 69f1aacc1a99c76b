package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAbstractThreshold;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public abstract class JCAbstractThresholdPropertyLoad implements PropertyLoadModel {

    /**
     * Threshold to set
     */
    protected JCAbstractThreshold threshold = null;

    public JCAbstractThresholdPropertyLoad() {
    }

    /**
     * Sets the source for the threshold load model
     *
     * @param o Source threshold object
     */
    public void setSource(Object o) {
        // Any object that is not a JCAbstractThreshold is ignored, and the threshold set earlier
        // is kept.
        if (o instanceof JCAbstractThreshold) {
            this.threshold = (JCAbstractThreshold)o;
        }
    }

    /**
     * Loads the specified properties
     *
     * @param prop Persistor that is loaded from currently
     * @param name Name of the property to load
     *
     * @exception JCIOException Reports a general I/O exception.
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException
    {

        // Without a source this reports on standard output and returns with nothing changed.
        if (threshold == null) {
            System.out.println("FAILURE: No abstract threshold set");
            return;
        }

        String pval = null;

        pval = prop.getProperty(name + "label");
        if (pval != null) {
            // The label is applied as read, with no conversion.
            threshold.setLabel(pval);
        }

        pval = prop.getProperty(name + "includedInDataBounds");
        if (pval != null) {
            boolean includedInDataBounds =
                    JCTypeConverter.toBoolean(pval, threshold.isIncludedInDataBounds());
            threshold.setIncludedInDataBounds(includedInDataBounds);
        }

        pval = prop.getProperty(name + "visibleInLegend");
        if (pval != null) {
            boolean visibleInLegend =
                    JCTypeConverter.toBoolean(pval, threshold.isVisibleInLegend());
            threshold.setVisibleInLegend(visibleInLegend);
        }
    }
}
