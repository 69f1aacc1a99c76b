/*
 * Saves a JCGridLegend through JCLegendPropertySave, and both the check and the save require the
 * source to be a JCGridLegend. setSource and setDefault fill the inherited legend fields and the
 * grid fields in the same call.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.legend.JCGridLegend;

public class JCGridLegendPropertySave extends JCLegendPropertySave {

    protected JCGridLegend gridLegend = null;
    protected JCGridLegend defaultGridLegend = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCGridLegend) {
            gridLegend = (JCGridLegend) o;
        }
    }

    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCGridLegend) {
            defaultGridLegend = (JCGridLegend) def;
        }
    }

    /**
     * A source that is not a JCGridLegend reports nothing to write, whatever the inherited check
     * would say.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (gridLegend == null) {
            return false;
        }
        return super.checkProperties(prop);
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
        if (gridLegend == null) {
            System.out.println("FAILURE: No grid legend set");
            return;
        }

        super.saveProperties(prop, name, tab);

        // no Grid specific properties
    }

}
