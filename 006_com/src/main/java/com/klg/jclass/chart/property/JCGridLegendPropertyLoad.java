/*
 * Loads a JCGridLegend by running the JCLegendPropertyLoad steps (component properties, anchor and
 * orientation) and adds nothing of its own. The grid-legend check comes after the inherited load,
 * so a source that is not a grid legend is still loaded as a plain legend.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;

public class JCGridLegendPropertyLoad extends JCLegendPropertyLoad {

    protected JCGridLegend gridLegend = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCGridLegend) {
            gridLegend = (JCGridLegend) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        super.loadProperties(prop, name);
        if (gridLegend == null) {
            System.out.println("FAILURE: No legend set");
            return;
        }

        // no Grid specific properties
    }
}
