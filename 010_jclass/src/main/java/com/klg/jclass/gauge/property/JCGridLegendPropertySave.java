/*
 * Saves a grid legend through the legend saver and adds a guard that a JCGridLegend source was
 * set. setDefault also records a JCGridLegend default in its own field next to the superclass's.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.property.PropertyPersistorModel;

public class JCGridLegendPropertySave extends JCLegendPropertySave {
    protected JCGridLegend gridLegend = null;
    protected JCGridLegend defaultGridLegend = null;

    public void setSource(Object o) {
	super.setSource(o);
    
	if(o instanceof JCGridLegend) {
	    gridLegend = (JCGridLegend) o;
	}
    }

    public void setDefault(Object o) {
	super.setDefault(o);
	
	if(o instanceof JCGridLegend) {
	    defaultGridLegend = (JCGridLegend) o;
	}
    }

    public boolean checkProperties(PropertyPersistorModel prop) {
	 // Needs a grid legend source and also the superclass's own checks.
	 return (gridLegend != null && super.checkProperties(prop));
    }

    public void saveProperties(PropertyPersistorModel prop,String indent,int tab) throws JCIOException {

	// Without a grid legend nothing is written, even when the superclass holds a plain legend
	// source.
	if(gridLegend == null) {
	    System.out.println("FAILURE: No grid legend set");
	    return;
	}

	super.saveProperties(prop,indent,tab);
    }


}
