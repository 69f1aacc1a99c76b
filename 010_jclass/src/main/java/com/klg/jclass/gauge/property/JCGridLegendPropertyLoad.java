/*
 * Loads grid legend properties entirely through the legend loader; setSource also records the
 * source when it is a JCGridLegend.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.property.PropertyAccessModel;

public class JCGridLegendPropertyLoad extends JCLegendPropertyLoad {
    protected JCGridLegend gridLegend = null;

    public void setSource(Object o) {
	super.setSource(o);

	if(o instanceof JCGridLegend) {
	    gridLegend = (JCGridLegend)o;
	}
    }

    public void loadProperties(PropertyAccessModel prop,String indent) throws JCIOException {

	super.loadProperties(prop,indent);

	// This check runs after the superclass load, so it only prints a console message and does not
	// stop the load.
	if(gridLegend == null) {
	    System.out.println("FAILURE: No legend set");
	    return;
	}
    }
}
