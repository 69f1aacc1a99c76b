/*
 * Loads a grid legend by running the general legend load from its superclass, and prints a failure
 * line afterwards if the source was not a JCGridLegend.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.property.PropertyAccessModel;

public class JCGridLegendPropertyLoad extends JCLegendPropertyLoad {
    protected JCGridLegend gridLegend = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCGridLegend)
            gridLegend = (JCGridLegend)o;
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        super.loadProperties(prop, name);
        // The superclass load has already run, so a failure here reports a non-grid legend after
        // the shared legend properties were applied.
        if (gridLegend == null) {
            System.out.println("FAILURE: No legend set");
            return;
        }
    }
}
