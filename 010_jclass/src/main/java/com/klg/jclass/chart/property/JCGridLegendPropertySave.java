/*
 * Saves a grid legend by delegating all writing to the general legend saver once a JCGridLegend
 * source is present. checkProperties requires that source as well as passing the superclass check,
 * and saveProperties refuses to write anything without it.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.property.PropertyPersistorModel;

public class JCGridLegendPropertySave extends JCLegendPropertySave {
    protected JCGridLegend gridLegend = null;
    protected JCGridLegend defaultGridLegend = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCGridLegend)
            gridLegend = (JCGridLegend)o;
    }

    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCGridLegend)
            defaultGridLegend = (JCGridLegend)def;
    }

    public boolean checkProperties(PropertyPersistorModel prop) {
        return (gridLegend != null && super.checkProperties(prop));
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        // The grid legend check comes before delegation, so a source that is not a JCGridLegend
        // produces no output at all.
        if (gridLegend == null) {
            System.out.println("FAILURE: No grid legend set");
            return;
        }

        super.saveProperties(prop, name, tab);
    }
}
